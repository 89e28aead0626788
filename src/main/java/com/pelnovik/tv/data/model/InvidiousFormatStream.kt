package com.pelnovik.tv.data.model

import com.squareup.moshi.JsonClass

/**
 * Invidious format stream info.
 */
@JsonClass(generateAdapter = false)
data class InvidiousFormatStream(
    val url: String = "",
    val itag: String = "",
    val type: String = "",
    val quality: String = "",
    val fps: Int? = null,
    val container: String? = null,
    val encoding: String? = null,
    val resolution: String? = null,
    val qualityLabel: String? = null,
    val size: String? = null
)
