package com.pelnovik.tv.data.model

import com.squareup.moshi.JsonClass

/**
 * Adaptive (separate audio/video) stream.
 */
@JsonClass(generateAdapter = false)
data class InvidiousAdaptiveFormat(
    val url: String = "",
    val itag: String = "",
    val type: String = "",
    val qualityLabel: String? = null,
    val resolution: String? = null,
    val container: String? = null,
    val encoding: String? = null,
    val bitrate: String? = null,
    val fps: Int? = null,
    val audioQuality: String? = null,
    val audioSampleRate: Int? = null,
    val audioChannels: Int? = null,
)
