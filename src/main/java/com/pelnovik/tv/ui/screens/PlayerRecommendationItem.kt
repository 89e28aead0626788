/*
 * Draws one recommendation card in a TV lazy list. Clicking the card resets the shared
 * recommendation and fallback flags, then loads that video through the view model. Pressing D-pad
 * up on the card hides the recommendations and brings back the playback controls.
 */
package com.pelnovik.tv.ui.screens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.key.onKeyEvent
import androidx.tv.foundation.lazy.list.TvLazyListItemScope
import com.pelnovik.tv.data.model.TvVideo
import com.pelnovik.tv.ui.components.YtTvVideoCard
import com.pelnovik.tv.viewmodel.PlayerViewModel

class PlayerRecommendationItem(
    private val items: List<TvVideo>,
    private val vm: PlayerViewModel,
    private val showRecommendationsDelegate: MutableState<Boolean>,
    private val triedInnerTubeFallbackDelegate: MutableState<Boolean>,
    private val fallbackIndexDelegate: MutableState<Int>,
    private val playButtonFocusRequester: FocusRequester,
    private val showControlsDelegate: MutableState<Boolean>
) {

    @Composable
    operator fun invoke(scope: TvLazyListItemScope, itemIndex: Int) {
        val rv = items[itemIndex]
        // Keyed on vm and rv, so a slot that comes to hold a different video gets a new click
        // handler rather than reloading the old id.
        val onClick = remember(vm, rv) { PlayerRecommendationRetry(vm, rv, showRecommendationsDelegate, triedInnerTubeFallbackDelegate, fallbackIndexDelegate) }
        val onKey = remember { PlayerRecommendationsKeyHandler(playButtonFocusRequester, showRecommendationsDelegate, showControlsDelegate) }
        YtTvVideoCard(rv, onClick, Modifier.onKeyEvent(onKey))
    }
}
