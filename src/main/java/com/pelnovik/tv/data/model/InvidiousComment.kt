/*
 * Holds one comment parsed by Moshi; every property has a default, so JSON missing a key yields an
 * empty string, zero, false or an empty list.
 */
package com.pelnovik.tv.data.model

import com.squareup.moshi.JsonClass

/**
 * With generateAdapter set to false, Moshi's code generator skips this class, so parsing relies on
 * an adapter the Moshi instance provides.
 */
@JsonClass(generateAdapter = false)
data class InvidiousComment(
    val author: String = "",
    val authorThumbnails: List<InvidiousThumbnail> = emptyList(),
    val authorId: String = "",
    val authorUrl: String = "",
    val content: String = "",
    val contentHtml: String = "",
    val published: Long = 0L,
    val publishedText: String = "",
    val likeCount: Int = 0,
    val commentId: String = "",
    val authorIsChannelOwner: Boolean = false
)
