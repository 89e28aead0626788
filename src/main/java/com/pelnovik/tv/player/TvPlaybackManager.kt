package com.pelnovik.tv.player

import android.content.Context
import androidx.compose.runtime.mutableStateOf
import androidx.media3.common.MediaItem
import androidx.media3.common.MimeTypes
import androidx.media3.exoplayer.ExoPlayer
import com.pelnovik.tv.data.api.ApiClient
import com.pelnovik.tv.data.model.InvidiousFormatStream
import com.pelnovik.tv.data.model.InvidiousVideo
import com.pelnovik.tv.viewmodel.attempt

/**
 * Owns the ExoPlayer and plays a video's streams through the instance, best first, falling back
 * to the next stream on an error and then, once, to InnerTube's.
 */
class TvPlaybackManager(context: Context) {
    val player: ExoPlayer = ExoPlayer.Builder(context).build()

    /** The quality of what plays, for the badge. */
    val qualityBadge = mutableStateOf<String?>(null)
    val fallbackIndex = mutableStateOf(0)
    val triedInnerTubeFallback = mutableStateOf(false)

    /** The HLS manifest when the video is live, else its format streams, highest resolution first. */
    fun streams(video: InvidiousVideo): List<InvidiousFormatStream> =
        if (video.liveNow && video.hlsUrl != null) listOf(InvidiousFormatStream(url = video.hlsUrl, type = MimeTypes.APPLICATION_M3U8, quality = "LIVE"))
        else video.formatStreams.sortedByDescending { (it.resolution ?: it.qualityLabel)?.takeWhile(Char::isDigit)?.toIntOrNull() ?: 0 }

    /** Plays [video] from its best stream. */
    fun start(video: InvidiousVideo): Boolean {
        fallbackIndex.value = 0
        triedInnerTubeFallback.value = false
        return playStream(video)
    }

    /** After a player error: the next stream, else once the InnerTube stream; false when none is left. */
    suspend fun fallback(video: InvidiousVideo): Boolean {
        fallbackIndex.value++
        if (playStream(video)) return true
        if (triedInnerTubeFallback.value) return false
        triedInnerTubeFallback.value = true
        val url = attempt { ApiClient.innerTubeStreamUrl(video.videoId) }.getOrNull() ?: return false
        play(url, null, "InnerTube")
        return true
    }

    fun release() = player.release()

    private fun playStream(video: InvidiousVideo): Boolean {
        val stream = streams(video).getOrNull(fallbackIndex.value) ?: return false
        play(stream.url, stream.type.takeIf { it == MimeTypes.APPLICATION_M3U8 }, stream.qualityLabel ?: stream.quality)
        return true
    }

    private fun play(url: String, mimeType: String?, quality: String) {
        qualityBadge.value = quality
        player.setMediaItem(MediaItem.Builder().setUri(ApiClient.rewriteStreamUrl(url)).setMimeType(mimeType).build())
        player.prepare()
        player.play()
    }
}
