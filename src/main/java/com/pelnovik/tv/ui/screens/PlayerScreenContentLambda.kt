/*
 * Packages the player screen's content call as a two-argument function object. The constructor
 * captures the video, id, live flag, position and duration, six playback and navigation callbacks,
 * three focus requesters and three indices. Each invoke passes them unchanged to
 * playerScreenContent, together with the composer and change flags it receives.
 */
package com.pelnovik.tv.ui.screens

import androidx.compose.runtime.Composer
import androidx.compose.ui.focus.FocusRequester
import com.pelnovik.tv.data.model.InvidiousVideo

class PlayerScreenContentLambda(
    private val video: InvidiousVideo?,
    private val videoId: String,
    private val isLive: Boolean,
    private val positionMs: Long,
    private val durationMs: Long,
    private val onPlay: () -> Unit,
    private val onSeek: (Float) -> Unit,
    private val onPause: () -> Unit,
    private val onBack: () -> Unit,
    private val onNext: () -> Unit,
    private val onPrevious: () -> Unit,
    private val firstFocus: FocusRequester,
    private val playFocus: FocusRequester,
    private val settingsFocus: FocusRequester,
    private val selectedIndex: Int,
    private val index1: Int,
    private val index2: Int,
) : Function2<Any?, Any?, Any?> {
    /**
     * Both arguments arrive untyped and are cast, so the caller must pass a Composer and a
     * non-null Int; anything else makes the cast throw.
     */
    override fun invoke(composer: Any?, changed: Any?): Any? = playerScreenContent(
        video = video,
        videoId = videoId,
        isLive = isLive,
        positionMs = positionMs,
        durationMs = durationMs,
        onPlay = onPlay,
        onSeek = onSeek,
        onPause = onPause,
        onBack = onBack,
        onNext = onNext,
        onPrevious = onPrevious,
        firstFocus = firstFocus,
        playFocus = playFocus,
        settingsFocus = settingsFocus,
        selectedIndex = selectedIndex,
        index1 = index1,
        index2 = index2,
        composer as Composer,
        changed as Int
    )
}
