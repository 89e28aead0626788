/*
 * Loads one video and its recommendations for the player into a PlayerUiState flow. Each load
 * cancels the previous request, so only the last requested id can fill the state.
 */
package com.pelnovik.tv.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pelnovik.tv.data.api.ApiClient
import com.pelnovik.tv.data.model.InvidiousVideo
import com.pelnovik.tv.data.model.TvVideo
import com.pelnovik.tv.data.model.toTvVideo
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

data class PlayerUiState(
    val video: InvidiousVideo? = null,
    val recommended: List<TvVideo> = emptyList(),
    val loading: Boolean = false,
    val error: String? = null
)

class PlayerViewModel : ViewModel() {
    private val _state = MutableStateFlow(PlayerUiState())
    val state: StateFlow<PlayerUiState> = _state
    private var job: Job? = null

    /** Reads the video [id] with its recommendations. */
    fun load(id: String) {
        job?.cancel()
        // The previous video stays on screen while loading; only the error is cleared.
        _state.update { it.copy(loading = true, error = null) }
        job = viewModelScope.launch {
            // The finished request replaces the whole state. loading returns to false, and on
            // failure the old video is cleared as well.
            _state.value = attempt { ApiClient.video(id) }.fold(
                { PlayerUiState(video = it, recommended = it.recommendedVideos.map { v -> v.toTvVideo() }) },
                { PlayerUiState(error = it.message ?: it.toString()) }
            )
        }
    }

    /**
     * Keeps the current video and recommendations, unlike a failed load.
     */
    fun showError(message: String) = _state.update { it.copy(error = message) }
}
