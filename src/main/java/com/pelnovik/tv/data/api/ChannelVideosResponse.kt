package com.pelnovik.tv.data.api

import com.pelnovik.tv.data.model.InvidiousVideo

/**
 * Response from paginated channel videos endpoint.
 */
data class ChannelVideosResponse(
    val videos: List<InvidiousVideo> = emptyList(),
    val continuation: String? = null
)
