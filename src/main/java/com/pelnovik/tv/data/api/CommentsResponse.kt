package com.pelnovik.tv.data.api

import com.pelnovik.tv.data.model.InvidiousComment

/**
 * Response from comments API endpoint.
 */
data class CommentsResponse(
    val comments: List<InvidiousComment> = emptyList(),
    val continuation: String? = null
)
