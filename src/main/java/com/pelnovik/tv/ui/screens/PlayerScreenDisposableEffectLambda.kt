/*
 * Packages the player screen's disposable-effect logic as a one-argument function object. The
 * constructor captures the ExoPlayer, the screen's mutable state holders (visibility, focus,
 * controls, pause, position, duration, countdown), the view model, playback manager, context and
 * coroutine scope. Invoke hands all of them, plus the DisposableEffectScope, to
 * playerScreenDisposableEffect. The holders are passed as references, so any write that function
 * makes to them is seen by composables reading the same holders.
 */
package com.pelnovik.tv.ui.screens

import android.content.Context
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.media3.exoplayer.ExoPlayer
import com.pelnovik.tv.player.TvPlaybackManager
import com.pelnovik.tv.viewmodel.PlayerUiState
import com.pelnovik.tv.viewmodel.PlayerViewModel
import kotlinx.coroutines.CoroutineScope

/** `DisposableEffect` body of [PlayerScreen]. */
class PlayerScreenDisposableEffectLambda(
    private val player: ExoPlayer,
    private val isVisible: MutableState<Boolean>,
    private val playerState: State<PlayerUiState>,
    private val countdownSeconds: MutableIntState,
    private val videoId: String,
    private val scope: CoroutineScope,
    private val hasFocus: MutableState<Boolean>,
    private val showControls: MutableState<Boolean>,
    private val viewModel: PlayerViewModel,
    private val playbackManager: TvPlaybackManager,
    private val context: Context,
    private val isPaused: MutableState<Boolean>,
    private val position: MutableState<Long>,
    private val duration: MutableState<Long>,
) : Function1<DisposableEffectScope, Any?> {
    /**
     * The caller's effect scope goes last, after the captured values, and whatever
     * playerScreenDisposableEffect returns is passed back as Any? unchanged.
     */
    override fun invoke(effectScope: DisposableEffectScope): Any? = playerScreenDisposableEffect(
        player = player,
        isVisible = isVisible,
        playerState = playerState,
        countdownSeconds = countdownSeconds,
        videoId = videoId,
        scope = scope,
        hasFocus = hasFocus,
        showControls = showControls,
        viewModel = viewModel,
        playbackManager = playbackManager,
        context = context,
        isPaused = isPaused,
        position = position,
        duration = duration,
        effectScope
    )
}
