/*
 * Shows the player's control overlay inside an animated-visibility block. It reads the UI,
 * quality-badge, playing, position and duration state holders, and builds callbacks that act on
 * the ExoPlayer directly. It passes these values and callbacks, with onBack and the three focus
 * requesters, to PlayerControlsOverlay. Opening the recommendations writes to two shared flags.
 */
package com.pelnovik.tv.ui.screens

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.focus.FocusRequester
import androidx.media3.exoplayer.ExoPlayer
import com.pelnovik.tv.viewmodel.PlayerUiState

class PlayerAnimatedVisibilityContent(
    private val exo: ExoPlayer,
    private val onBack: () -> Unit,
    private val playButtonFocusRequester: FocusRequester,
    private val backButtonFocusRequester: FocusRequester,
    private val seekBarFocusRequester: FocusRequester,
    private val stateDelegate: State<PlayerUiState>,
    private val qualityBadgeDelegate: MutableState<String?>,
    private val isPlayingDelegate: MutableState<Boolean>,
    private val currentPositionDelegate: MutableLongState,
    private val durationDelegate: MutableLongState,
    private val showRecommendationsDelegate: MutableState<Boolean>,
    private val showControlsDelegate: MutableState<Boolean>
) {

    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope) {
        // With Unit as its only key, the effect starts when this content enters composition and is
        // not restarted by recomposition. It runs again each time the content re-enters
        // composition.
        LaunchedEffect(Unit, PlayerScreenFocusRequest(playButtonFocusRequester))
        // Reading each value here subscribes this composition to those states, so every position
        // or duration change recomposes the overlay with the new numbers.
        val video = stateDelegate.value.video
        val qualityBadge = qualityBadgeDelegate.value
        val isPlaying = isPlayingDelegate.value
        val positionMs = currentPositionDelegate.longValue
        val durationMs = durationDelegate.longValue
        // Keyed on exo, so position ticks don't recreate the callbacks. Play/pause checks
        // exo.isPlaying at click time, not the captured isPlaying.
        val onPlayPause = remember(exo) { { if (exo.isPlaying) exo.pause() else exo.play() } }
        val onSeek = remember(exo) { { position: Long -> exo.seekTo(position) } }
        // seekBack and seekForward move by the player's configured seek increments, not by a fixed
        // offset chosen here.
        val onSeekBack = remember(exo) { { exo.seekBack() } }
        val onSeekForward = remember(exo) { { exo.seekForward() } }
        // Opening the recommendations hides the playback controls.
        val onOpenRecommendations = remember { { showRecommendationsDelegate.value = true
                showControlsDelegate.value = false } }
        // Only the five values read above change between ticks, and the remembered callbacks keep
        // their identity. onOpenRecommendations is remembered with no keys, so it keeps writing to
        // the delegate objects captured in the first composition.
        PlayerControlsOverlay(video, qualityBadge, isPlaying, positionMs, durationMs, onPlayPause, onSeek, onSeekBack, onSeekForward, onBack, onOpenRecommendations, playButtonFocusRequester, backButtonFocusRequester, seekBarFocusRequester)
    }
}
