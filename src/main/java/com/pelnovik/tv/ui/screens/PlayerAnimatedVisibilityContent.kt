package com.pelnovik.tv.ui.screens

/**
 * Overlay content shown inside an animated visibility block. Each recomposition reads the player
 * state and forwards it to PlayerControlsOverlay.
 */
class PlayerAnimatedVisibilityContent(
    private val exo: androidx.media3.exoplayer.ExoPlayer,
    private val onBack: () -> Unit,
    private val playButtonFocusRequester: androidx.compose.ui.focus.FocusRequester,
    private val backButtonFocusRequester: androidx.compose.ui.focus.FocusRequester,
    private val seekBarFocusRequester: androidx.compose.ui.focus.FocusRequester,
    private val stateDelegate: androidx.compose.runtime.State<com.pelnovik.tv.viewmodel.PlayerUiState>,
    private val qualityBadgeDelegate: androidx.compose.runtime.MutableState<kotlin.String?>,
    private val isPlayingDelegate: androidx.compose.runtime.MutableState<kotlin.Boolean>,
    private val currentPositionDelegate: androidx.compose.runtime.MutableLongState,
    private val durationDelegate: androidx.compose.runtime.MutableLongState,
    private val showRecommendationsDelegate: androidx.compose.runtime.MutableState<kotlin.Boolean>,
    private val showControlsDelegate: androidx.compose.runtime.MutableState<kotlin.Boolean>
) {

    @androidx.compose.runtime.Composable
    operator fun invoke(scope: androidx.compose.animation.AnimatedVisibilityScope) {
        // Keyed on Unit, so it runs once each time the overlay enters composition and moves focus
        // to the play button on every reveal.
        androidx.compose.runtime.LaunchedEffect(kotlin.Unit, PlayerScreenFocusRequest(playButtonFocusRequester))
        val video = stateDelegate.value.video
        val s = qualityBadgeDelegate.value
        val z = isPlayingDelegate.value
        val l = currentPositionDelegate.longValue
        val l1 = durationDelegate.longValue
        // Keyed on exo, so position ticks don't recreate the callbacks. Play/pause checks
        // exo.isPlaying at click time, not the captured z.
        val function1 = androidx.compose.runtime.remember(exo) { { if (exo.isPlaying) exo.pause() else exo.play() } }
        val function2 = androidx.compose.runtime.remember(exo) { { position: kotlin.Long -> exo.seekTo(position) } }
        val function3 = androidx.compose.runtime.remember(exo) { { exo.seekBack() } }
        val function4 = androidx.compose.runtime.remember(exo) { { exo.seekForward() } }
        val function5 = onBack
        // Opening the recommendations hides the playback controls.
        val function6 = androidx.compose.runtime.remember { { showRecommendationsDelegate.value = true
                showControlsDelegate.value = false } }
        PlayerControlsOverlay(video, s, z, l, l1, function1, function2, function3, function4, function5, function6, playButtonFocusRequester, backButtonFocusRequester, seekBarFocusRequester)
    }
}
