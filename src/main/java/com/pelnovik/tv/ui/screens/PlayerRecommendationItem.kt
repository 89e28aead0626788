package com.pelnovik.tv.ui.screens

import androidx.compose.ui.input.key.onKeyEvent
import com.pelnovik.tv.viewmodel.PlayerViewModel

/**
 * Builds the card for one recommendation index, wiring its click to reload the player and its key
 * events to return to the controls.
 */
class PlayerRecommendationItem(
    private val items: kotlin.collections.List<com.pelnovik.tv.data.model.TvVideo>,
    private val vm: PlayerViewModel,
    private val showRecommendationsDelegate: androidx.compose.runtime.MutableState<kotlin.Boolean>,
    private val triedInnerTubeFallbackDelegate: androidx.compose.runtime.MutableState<kotlin.Boolean>,
    private val fallbackIndexDelegate: androidx.compose.runtime.MutableState<kotlin.Int>,
    private val playButtonFocusRequester: androidx.compose.ui.focus.FocusRequester,
    private val showControlsDelegate: androidx.compose.runtime.MutableState<kotlin.Boolean>
) {

    @androidx.compose.runtime.Composable
    operator fun invoke(scope: androidx.tv.foundation.lazy.list.TvLazyListItemScope, itemIndex: kotlin.Int) {
        val rv = items[itemIndex]
        // Keyed on vm and rv, so the click handler is rebuilt when a different video lands at this
        // index.
        val function0 = androidx.compose.runtime.remember(vm, rv) { PlayerRecommendationRetry(vm, rv, showRecommendationsDelegate, triedInnerTubeFallbackDelegate, fallbackIndexDelegate) }
        val function1 = androidx.compose.runtime.remember { PlayerRecommendationsKeyHandler(playButtonFocusRequester, showRecommendationsDelegate, showControlsDelegate) }
        // The key handler sits on every card, so D-pad up from any card returns focus to the
        // controls.
        com.pelnovik.tv.ui.components.YtTvVideoCard(rv, function0, androidx.compose.ui.Modifier.onKeyEvent(function1))
    }
}
