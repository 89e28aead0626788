/*
 * Backs the search screen with plain flows that the screen reads and this class writes. Typing
 * updates query and fetches suggestions. Submitting a keyword stores it in the DataStore history
 * and fills results or error. Trending keywords load once at creation and again on each
 * refreshTrending. Suggestion requests and search requests are each limited to the latest one by
 * cancelling the previous job.
 */
package com.pelnovik.tv.viewmodel

import android.app.Application
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.pelnovik.tv.data.api.ApiClient
import com.pelnovik.tv.data.local.SEARCH_HISTORY_KEY
import com.pelnovik.tv.data.local.tvDataStore
import com.pelnovik.tv.data.model.TvVideo
import com.pelnovik.tv.data.model.toTvVideo
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class SearchViewModel(app: Application) : AndroidViewModel(app) {
    private val store = app.tvDataStore
    val query = MutableStateFlow("")
    val suggestions = MutableStateFlow<List<String>>(emptyList())
    val results = MutableStateFlow<List<TvVideo>>(emptyList())
    val error = MutableStateFlow<String?>(null)
    val trending = MutableStateFlow<List<String>>(emptyList())

    /** Searched keywords, newest first. */
    val history: StateFlow<List<String>> = store.data.map { it.history() }.stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())
    private var suggestJob: Job? = null
    private var searchJob: Job? = null

    init {
        refreshTrending()
    }

    fun onQueryChange(text: String) {
        query.value = text
        suggestJob?.cancel()
        suggestJob = viewModelScope.launch {
            // Blank text clears the suggestions without a request. A failed request also gives an
            // empty list rather than an error.
            suggestions.value = if (text.isBlank()) emptyList() else attempt { ApiClient.suggestions(text.trim()) }.getOrDefault(emptyList())
        }
    }

    /** Searches videos for [keyword] in Vietnam and keeps it first among the recent searches. */
    fun selectKeyword(keyword: String) {
        val kw = keyword.trim()
        query.value = kw
        // The trimmed text is written back to the field even when it is empty, but an empty
        // keyword starts no search.
        if (kw.isEmpty()) return
        suggestJob?.cancel()
        // A pending suggestion request is cancelled so that its answer cannot bring the chips back
        // after the search starts.
        suggestions.value = emptyList()
        searchJob?.cancel()
        searchJob = viewModelScope.launch {
            // The keyword moves to the front and earlier copies are dropped. With history b1, a1,
            // selecting a1 gives a1, b1.
            store.edit { prefs -> prefs[SEARCH_HISTORY_KEY] = (listOf(kw) + prefs.history().filter { it != kw }).joinToString("\n") }
            error.value = null
            attempt { ApiClient.search(kw).mapNotNull { it.toTvVideo() } }
                .onSuccess { results.value = it }
                .onFailure { results.value = emptyList(); error.value = it.message }
        }
    }

    /** Reloads Vietnam's trending searches; the old ones stay when the feed can't be read. */
    fun refreshTrending() {
        viewModelScope.launch { attempt { ApiClient.trendingKeywords() }.onSuccess { trending.value = it } }
    }
}

/** The searched keywords kept in [SEARCH_HISTORY_KEY], one a line, newest first. */
private fun Preferences.history(): List<String> = this[SEARCH_HISTORY_KEY]?.split('\n').orEmpty().filter { it.isNotEmpty() }
