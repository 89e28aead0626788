/*
 * Key handler for recommendation cards. It swaps the recommendations for the controls and moves
 * focus to the play button.
 */
package com.pelnovik.tv.ui.screens

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type

class PlayerRecommendationsKeyHandler(
    private val playButtonFocusRequester: FocusRequester,
    private val showRecommendationsDelegate: MutableState<Boolean>,
    private val showControlsDelegate: MutableState<Boolean>
) : (KeyEvent) -> Boolean {

    // D-pad up leaves the recommendations and returns to the playback controls.
    override fun invoke(keyEvent: KeyEvent): Boolean {
        // This matches only the key-down event. The key-up, and every other key, return false and
        // pass on to the default handling.
        return if (keyEvent.type == KeyEventType.KeyDown && keyEvent.nativeKeyEvent.keyCode == android.view.KeyEvent.KEYCODE_DPAD_UP) {
            showRecommendationsDelegate.value = false
            showControlsDelegate.value = true
            // requestFocus throws if the requester is not attached to a focusable node. The
            // exception is dropped, and the two flags set above stay set.
            try {
                playButtonFocusRequester.requestFocus()
            } catch (e: Exception) {
            }
            true
        } else {
            false
        }
    }
}
