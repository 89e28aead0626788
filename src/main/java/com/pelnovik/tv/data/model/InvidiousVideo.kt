package com.pelnovik.tv.data.model

import com.squareup.moshi.JsonClass

/**
 * Full video data from Invidious API
 */
@JsonClass(generateAdapter = false)
data class InvidiousVideo(
    val type: String? = null,
    val title: String = "",
    val videoId: String = "",
    val videoThumbnails: List<InvidiousThumbnail> = emptyList(),
    val description: String? = null,
    val descriptionHtml: String? = null,
    val published: Long? = null,
    val publishedText: String? = null,
    val keywords: List<String> = emptyList(),
    val viewCount: Long? = null,
    val likeCount: Long? = null,
    val dislikeCount: Long? = null,
    val author: String? = null,
    val authorId: String? = null,
    val authorUrl: String? = null,
    val authorThumbnails: List<InvidiousThumbnail> = emptyList(),
    val subCountText: String? = null,
    val lengthSeconds: Int = 0,
    val liveNow: Boolean = false,
    val isUpcoming: Boolean? = null,
    val dashUrl: String? = null,
    val hlsUrl: String? = null,
    val adaptiveFormats: List<InvidiousAdaptiveFormat> = emptyList(),
    val formatStreams: List<InvidiousFormatStream> = emptyList(),
    val captions: List<InvidiousCaption> = emptyList(),
    val recommendedVideos: List<InvidiousVideo> = emptyList(),
    val genre: String? = null,
    val genreUrl: String? = null
)
