/*
 * Describes one thumbnail image, where url is the only non-null property and defaults to empty
 * text.
 */
package com.pelnovik.tv.data.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
data class InvidiousThumbnail(
    val quality: String? = null,
    val url: String = "",
    val width: Int? = null,
    val height: Int? = null
)
