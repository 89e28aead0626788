/*
 * Holds one video's fields as immutable values, with nullable view count, publish text and avatar
 * URL.
 */
package com.pelnovik.tv.data.model

/**
 * When omitted, isLive defaults to false and publishedTimestamp to 0.
 */
data class TvVideo(
    val id: String,
    val title: String,
    val author: String,
    val authorId: String,
    val thumbnailUrl: String,
    val duration: String,
    val viewCount: String?,
    val publishedText: String?,
    val authorAvatarUrl: String?,
    val isLive: Boolean = false,
    val publishedTimestamp: Long = 0
)
