/*
 * Click handler for a recommendation. It hides the recommendations, resets the fallback state and
 * then asks the view model to load the chosen video's id.
 */
package com.pelnovik.tv.ui.screens

import androidx.compose.runtime.MutableState
import com.pelnovik.tv.data.model.TvVideo
import com.pelnovik.tv.viewmodel.PlayerViewModel

class PlayerRecommendationRetry(
    private val vm: PlayerViewModel,
    private val rv: TvVideo,
    private val showRecommendationsDelegate: MutableState<Boolean>,
    private val triedInnerTubeFallbackDelegate: MutableState<Boolean>,
    private val fallbackIndexDelegate: MutableState<Int>
) : () -> Unit {

    override fun invoke() {
        // These resets happen before load, so the new video starts at fallback index 0 with
        // triedInnerTubeFallback cleared.
        showRecommendationsDelegate.value = false
        triedInnerTubeFallbackDelegate.value = false
        fallbackIndexDelegate.value = 0
        vm.load(rv.id)
    }
}
