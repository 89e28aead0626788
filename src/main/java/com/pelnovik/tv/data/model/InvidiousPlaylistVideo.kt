/*
 * Describes one video entry of a playlist, with its thumbnails, for Moshi JSON parsing.
 */
package com.pelnovik.tv.data.model

import com.squareup.moshi.JsonClass

/**
 * Every property has a default, so Kotlin also provides a no-argument constructor.
 */
@JsonClass(generateAdapter = false)
data class InvidiousPlaylistVideo(
    val title: String = "",
    val videoId: String = "",
    val author: String? = null,
    val authorId: String? = null,
    val authorUrl: String? = null,
    val videoThumbnails: List<InvidiousThumbnail> = emptyList(),
    val index: Int? = null,
    val lengthSeconds: Int = 0
)
