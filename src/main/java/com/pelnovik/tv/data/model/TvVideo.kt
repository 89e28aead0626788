package com.pelnovik.tv.data.model

/**
 * When omitted, isLive defaults to false and published to 0.
 */
data class TvVideo(
    val id: String,
    val title: String,
    val channelTitle: String,
    val channelId: String,
    val thumbnail: String,
    val duration: String,
    val viewsText: String?,
    val publishedText: String?,
    val avatarUrl: String?,
    val isLive: Boolean = false,
    val published: Long = 0
)
