package com.pelnovik.tv.ui.screens

import com.pelnovik.tv.data.model.TvVideo
import com.pelnovik.tv.viewmodel.PlayerViewModel

class PlayerRecommendationRetry(
    private val vm: PlayerViewModel,
    private val rv: TvVideo,
    private val showRecommendationsDelegate: androidx.compose.runtime.MutableState<kotlin.Boolean>,
    private val triedInnerTubeFallbackDelegate: androidx.compose.runtime.MutableState<kotlin.Boolean>,
    private val fallbackIndexDelegate: androidx.compose.runtime.MutableState<kotlin.Int>
) : () -> kotlin.Unit {

    /**
     * Picking a recommendation closes the list and resets the fallback flag and index to zero
     * before loading, so the new video starts fresh.
     */
    override fun invoke() {
        showRecommendationsDelegate.value = false
        triedInnerTubeFallbackDelegate.value = false
        fallbackIndexDelegate.value = 0
        vm.load(rv.id)
    }
}
