package com.pelnovik.tv.ui.screens

import android.content.Context
import android.view.SurfaceView
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.tv.foundation.lazy.list.TvLazyRow
import androidx.tv.material3.Text
import com.pelnovik.tv.data.model.InvidiousVideo
import com.pelnovik.tv.player.TvPlaybackManager
import com.pelnovik.tv.viewmodel.PlayerUiState
import com.pelnovik.tv.viewmodel.PlayerViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

private const val UP_NEXT_SECONDS = 10

/** Plays [videoId] full screen with its controls, its recommendations and the up-next countdown. */
@Composable
fun PlayerScreen(videoId: String, onBack: () -> Unit, vm: PlayerViewModel = viewModel()) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val playbackManager = remember { TvPlaybackManager(context) }
    val exo = playbackManager.player
    val state = vm.state.collectAsState()
    val showControls = remember { mutableStateOf(true) }
    val showRecommendations = remember { mutableStateOf(false) }
    val upNextVisible = remember { mutableStateOf(false) }
    val hasFocus = remember { mutableStateOf(false) }
    val isPaused = remember { mutableStateOf(true) }
    val isPlaying = remember { mutableStateOf(false) }
    val position = remember { mutableLongStateOf(0L) }
    val duration = remember { mutableLongStateOf(0L) }
    val countdown = remember { mutableIntStateOf(0) }
    val playFocus = remember { FocusRequester() }
    val backFocus = remember { FocusRequester() }
    val seekFocus = remember { FocusRequester() }
    val upNextFocus = remember { FocusRequester() }

    LaunchedEffect(videoId) { vm.load(videoId) }
    val video = state.value.video
    LaunchedEffect(video) { if (video != null) playbackManager.start(video) }
    LaunchedEffect(isPaused.value) { isPlaying.value = !isPaused.value }
    DisposableEffect(exo) {
        PlayerScreenDisposableEffectLambda(
            exo, upNextVisible, state, countdown, videoId, scope, hasFocus, showControls,
            vm, playbackManager, context, isPaused, position, duration
        )(this) as DisposableEffectResult
    }
    BackHandler(onBack = onBack)

    Box(Modifier.fillMaxSize().background(Color.Black)) {
        AndroidView({ SurfaceView(it).also(exo::setVideoSurfaceView) }, Modifier.fillMaxSize())
        state.value.error?.let { Text(it, Modifier.align(Alignment.Center), color = Color.White) }
        AnimatedVisibility(showControls.value, Modifier.align(Alignment.BottomCenter)) {
            PlayerAnimatedVisibilityContent(
                exo, onBack, playFocus, backFocus, seekFocus, state, playbackManager.qualityBadge,
                isPlaying, position, duration, showRecommendations, showControls
            )(this)
        }
        AnimatedVisibility(showRecommendations.value, Modifier.align(Alignment.BottomStart).padding(bottom = 24.dp)) {
            val items = state.value.recommended
            TvLazyRow(contentPadding = PaddingValues(horizontal = 32.dp), horizontalArrangement = Arrangement.spacedBy(16.dp)) {
                items(items.size) {
                    PlayerRecommendationItem(
                        items, vm, showRecommendations, playbackManager.triedInnerTubeFallback,
                        playbackManager.fallbackIndex, playFocus, showControls
                    )(this, it)
                }
            }
        }
        AnimatedVisibility(
            upNextVisible.value && countdown.intValue > 0,
            Modifier.align(Alignment.BottomEnd).padding(32.dp).focusRequester(upNextFocus)
        ) {
            LaunchedEffect(Unit, PlayerScreenUpNextFocusEffect(upNextFocus))
            PlayerScreenUpNextCard(state, countdown, vm)(this)
        }
    }
}

/**
 * The body of [PlayerScreen]'s DisposableEffect: follows the player (playing, position and
 * duration, end, error), runs the up-next countdown at the end, tries the next stream on an error,
 * and releases the player on dispose.
 */
fun playerScreenDisposableEffect(
    player: ExoPlayer,
    isVisible: MutableState<Boolean>,
    playerState: State<PlayerUiState>,
    countdownSeconds: MutableIntState,
    videoId: String,
    scope: CoroutineScope,
    hasFocus: MutableState<Boolean>,
    showControls: MutableState<Boolean>,
    viewModel: PlayerViewModel,
    playbackManager: TvPlaybackManager,
    context: Context,
    isPaused: MutableState<Boolean>,
    position: MutableState<Long>,
    duration: MutableState<Long>,
    effectScope: DisposableEffectScope
): DisposableEffectResult {
    var countdown: Job? = null
    val listener = object : Player.Listener {
        override fun onIsPlayingChanged(isPlaying: Boolean) {
            isPaused.value = !isPlaying
        }

        override fun onPlaybackStateChanged(state: Int) {
            if (state == Player.STATE_READY) duration.value = player.duration.coerceAtLeast(0)
            if (state != Player.STATE_ENDED || playerState.value.recommended.isEmpty()) return
            countdown?.cancel()
            countdown = scope.launch {
                showControls.value = false
                isVisible.value = true
                countdownSeconds.intValue = UP_NEXT_SECONDS
                // Cancel and Play Now set the countdown to 0 themselves; only a countdown that runs
                // out here plays the first recommendation.
                while (countdownSeconds.intValue > 0) {
                    delay(1000)
                    if (countdownSeconds.intValue == 0) break
                    countdownSeconds.intValue -= 1
                    if (countdownSeconds.intValue == 0) viewModel.load(playerState.value.recommended.first().id)
                }
                isVisible.value = false
                showControls.value = true
            }
        }

        override fun onPlayerError(error: PlaybackException) {
            val video = playerState.value.video ?: return
            scope.launch { if (!playbackManager.fallback(video)) viewModel.showError(error.message ?: error.errorCodeName) }
        }
    }
    player.addListener(listener)
    val ticks = scope.launch {
        while (true) {
            position.value = player.currentPosition
            delay(500)
        }
    }
    return effectScope.onDispose {
        countdown?.cancel()
        ticks.cancel()
        player.removeListener(listener)
        playbackManager.release()
    }
}

/**
 * The body of [PlayerScreenContentLambda]: the controls for the values it holds, composed with
 * the composer and change flags that the lambda is handed.
 */
fun playerScreenContent(
    video: InvidiousVideo?,
    videoId: String,
    isLive: Boolean,
    positionMs: Long,
    durationMs: Long,
    onPlay: () -> Unit,
    onSeek: (Float) -> Unit,
    onPause: () -> Unit,
    onBack: () -> Unit,
    onNext: () -> Unit,
    onPrevious: () -> Unit,
    firstFocus: FocusRequester,
    playFocus: FocusRequester,
    settingsFocus: FocusRequester,
    selectedIndex: Int,
    index1: Int,
    index2: Int,
    composer: Composer,
    changed: Int
): Any? {
    val content: @Composable () -> Unit = {
        PlayerControlsOverlay(
            video, if (isLive) "LIVE" else null, false, positionMs, durationMs, onPlay,
            { onSeek(if (durationMs > 0) it.toFloat() / durationMs else 0f) }, onPrevious, onNext, onBack, {},
            playFocus, firstFocus, settingsFocus
        )
    }
    @Suppress("UNCHECKED_CAST")
    return (content as (Composer, Int) -> Any?)(composer, changed)
}
