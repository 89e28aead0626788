package com.pelnovik.tv.ui.screens

import androidx.compose.ui.input.key.type

class PlayerRecommendationsKeyHandler(
    private val playButtonFocusRequester: androidx.compose.ui.focus.FocusRequester,
    private val showRecommendationsDelegate: androidx.compose.runtime.MutableState<kotlin.Boolean>,
    private val showControlsDelegate: androidx.compose.runtime.MutableState<kotlin.Boolean>
) : (androidx.compose.ui.input.key.KeyEvent) -> kotlin.Boolean {

    // D-pad up leaves the recommendations and returns to the playback controls.
    override fun invoke(keyEvent: androidx.compose.ui.input.key.KeyEvent): kotlin.Boolean {
        // Only KeyDown of D-pad up is consumed. KeyUp and all other keys return false and pass on,
        // so sideways navigation between cards still works.
        return if (keyEvent.type == androidx.compose.ui.input.key.KeyEventType.KeyDown && keyEvent.nativeKeyEvent.keyCode == android.view.KeyEvent.KEYCODE_DPAD_UP) {
            showRecommendationsDelegate.value = false
            showControlsDelegate.value = true
            try {
                // The controls are shown just above, but the button may not be attached yet. A
                // throw here is ignored.
                playButtonFocusRequester.requestFocus()
            } catch (e: Exception) {
            }
            true
        } else {
            false
        }
    }
}
