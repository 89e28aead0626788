package com.pelnovik.tv.data.model

import com.squareup.moshi.JsonClass

/**
 * Subtitle / caption entry.
 */
@JsonClass(generateAdapter = false)
data class InvidiousCaption(
    val label: String = "",
    val languageCode: String = "",
    val url: String = "",
)
