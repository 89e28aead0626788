package com.pelnovik.tv.ui.screens

class PlayerScreenUpNextFocusEffect(
    private val upNextFocusRequester: androidx.compose.ui.focus.FocusRequester
) : suspend (kotlinx.coroutines.CoroutineScope) -> kotlin.Unit {

    /**
     * Any exception from the focus request is swallowed, leaving focus unchanged.
     */
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        try {
            upNextFocusRequester.requestFocus()
        } catch (e: Exception) {
        }
    }
}
