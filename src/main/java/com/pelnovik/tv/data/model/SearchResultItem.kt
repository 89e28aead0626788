package com.pelnovik.tv.data.model

import com.squareup.moshi.JsonClass

/**
 * One item of a search answer: a video, or a channel or playlist, which toTvVideo drops.
 */
@JsonClass(generateAdapter = false)
data class SearchResultItem(
    val type: String = "",
    val title: String? = null,
    val videoId: String? = null,
    val author: String? = null,
    val authorId: String? = null,
    val authorThumbnails: List<InvidiousThumbnail>? = null,
    val lengthSeconds: Int? = null,
    val viewCount: Long? = null,
    val published: Long? = null,
    val publishedText: String? = null,
    val liveNow: Boolean? = null
)
