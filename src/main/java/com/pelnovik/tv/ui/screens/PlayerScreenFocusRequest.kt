package com.pelnovik.tv.ui.screens

import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.CoroutineScope

/** Requests focus on the play button, ignoring failures. */
internal class PlayerScreenFocusRequest(
    private val playButtonFocusRequester: FocusRequester,
) : suspend (CoroutineScope) -> Unit {
    /**
     * This returns normally even when requestFocus throws, so a focus failure never ends the
     * launching coroutine.
     */
    override suspend fun invoke(scope: CoroutineScope): Unit {
        // The requester may not be attached yet; failures are ignored.
        try { playButtonFocusRequester.requestFocus() } catch (e: Exception) {}
    }
}
