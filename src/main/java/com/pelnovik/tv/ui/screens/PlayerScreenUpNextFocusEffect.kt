/*
 * Effect block that moves focus to upNextFocusRequester and ignores any exception, such as one
 * thrown when the requester is not attached.
 */
package com.pelnovik.tv.ui.screens

import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.CoroutineScope

class PlayerScreenUpNextFocusEffect(
    private val upNextFocusRequester: FocusRequester
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            upNextFocusRequester.requestFocus()
        } catch (e: Exception) {
        }
    }
}
