/*
 * Holds Home's feed and category filter in one HomeUiState flow. refresh and filterBy both run
 * through load, which sets isLoading and records a failure's message as error, so the two share
 * those fields. Only the latest filter search counts: each filterBy cancels the previous one, and
 * clearFilter cancels it and resets the filter fields.
 */
package com.pelnovik.tv.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pelnovik.tv.data.api.ApiClient
import com.pelnovik.tv.data.model.TvVideo
import com.pelnovik.tv.data.model.toTvVideo
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

data class HomeUiState(
    val hero: List<TvVideo> = emptyList(),
    val rows: List<Pair<String, List<TvVideo>>> = emptyList(),
    val isLoading: Boolean = false,
    val error: String? = null,
    val filtered: List<TvVideo> = emptyList(),
    val filterLabel: String? = null
)

class HomeViewModel : ViewModel() {
    private val _state = MutableStateFlow(HomeUiState())
    val state: StateFlow<HomeUiState> = _state
    private var filterJob: Job? = null

    /** Loads the instance's trending videos for Vietnam: the hero row, then one row a category. */
    fun refresh() = load {
        val hero = ApiClient.trending().map { it.toTvVideo() }
        // The requests run one after another, with Popular appended after the three trending
        // categories. Any failed request aborts the whole refresh, so the hero and the rows stay
        // as they were.
        val rows = listOf("Music", "Gaming", "Movies").map { cat -> cat to ApiClient.trending(cat.lowercase()).map { it.toTvVideo() } } +
            ("Popular" to ApiClient.popular().map { it.toTvVideo() })
        _state.update { it.copy(hero = hero, rows = rows) }
    }

    /** Searches the instance for [cat] in Vietnam; the videos found go to state.filtered. */
    fun filterBy(cat: String) {
        filterJob?.cancel()
        // The label and an emptied list appear at once, before the search returns.
        _state.update { it.copy(filterLabel = cat, filtered = emptyList()) }
        filterJob = load {
            val found = ApiClient.search(cat).mapNotNull { it.toTvVideo() }
            _state.update { it.copy(filtered = found) }
        }
    }

    fun clearFilter() {
        filterJob?.cancel()
        // isLoading is reset here because a cancelled load rethrows from attempt and never reaches
        // its own closing update.
        _state.update { it.copy(filterLabel = null, filtered = emptyList(), isLoading = false) }
    }

    private fun load(block: suspend () -> Unit) = viewModelScope.launch {
        _state.update { it.copy(isLoading = true, error = null) }
        val failure = attempt(block).exceptionOrNull()
        // error gets the message, or the exception's string when there is no message; a successful
        // run clears it to null.
        _state.update { it.copy(isLoading = false, error = failure?.let { e -> e.message ?: e.toString() }) }
    }
}

/** Runs [block]; a failure other than cancellation comes back as the result. */
internal suspend fun <T> attempt(block: suspend () -> T): Result<T> =
    try {
        Result.success(block())
    } catch (e: CancellationException) {
        // Rethrown so that coroutine cancellation still stops the caller instead of being reported
        // as a failure.
        throw e
    } catch (e: Exception) {
        Result.failure(e)
    }
