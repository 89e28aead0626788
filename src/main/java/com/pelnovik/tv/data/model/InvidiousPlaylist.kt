package com.pelnovik.tv.data.model

import com.squareup.moshi.JsonClass

/**
 * Invidious playlist response.
 */
@JsonClass(generateAdapter = false)
data class InvidiousPlaylist(
    val title: String = "",
    val playlistId: String = "",
    val author: String? = null,
    val authorId: String? = null,
    val authorThumbnails: List<InvidiousThumbnail> = emptyList(),
    val description: String? = null,
    val descriptionHtml: String? = null,
    val videoCount: Int? = null,
    val viewCount: Long? = null,
    val updated: Long? = null,
    val videos: List<InvidiousVideo> = emptyList()
)
