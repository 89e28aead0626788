/*
 * Builds the home feed of a TV app from the state that HomeViewModel publishes, with category
 * chips above it. Choosing a chip other than "All" calls filterBy and switches the list to that
 * category's filtered results, shown in rows of six. Choosing "All" calls clearFilter and shows
 * the hero row and titled rows instead. The chip choice is kept in local state, while the videos,
 * loading flag and error come from the view model.
 */
package com.pelnovik.tv.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.tv.foundation.lazy.list.TvLazyColumn
import androidx.tv.material3.Button
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text

import com.pelnovik.tv.data.api.ApiClient
import com.pelnovik.tv.ui.components.YtCategoryChips
import com.pelnovik.tv.ui.theme.YTTextPrimary
import com.pelnovik.tv.ui.theme.YTTextSecondary
import com.pelnovik.tv.viewmodel.HomeUiState
import com.pelnovik.tv.viewmodel.HomeViewModel

@Composable
fun HomeScreen(
    onVideoClick: (String) -> Unit,
    onItemClick: (String) -> Unit = {},
    model: HomeViewModel = viewModel()
) {
    val uiState = model.state.collectAsState()
    // "All" is the only chip that means no filter, and the branches below test for it by this
    // exact string.
    val categories = remember { listOf("All", "Music", "Gaming", "Movies", "News", "Tech", "Sports", "Live", "Comedy") }
    val selected = remember { mutableStateOf("All") }
    // Reading the instance here makes it the key of the effect below, so the effect runs again
    // whenever it changes.
    val instance = ApiClient.instanceFlow.collectAsState().value

    // Load content when the API instance changes and nothing has been loaded yet
    LaunchedEffect(instance) { if (uiState.value.hero.isEmpty() && uiState.value.rows.isEmpty()) model.refresh() }

    TvLazyColumn(
        modifier = Modifier.fillMaxSize().padding(top = 12.dp, bottom = 8.dp),
        contentPadding = PaddingValues(bottom = 24.dp),
        verticalArrangement = Arrangement.spacedBy(2.dp)
    ) {
        // The local selection is set first, and that alone decides which branch of the list is
        // built, before the view model has any results.
        item { YtCategoryChips(categories, selected.value, { cat -> selected.value = cat; if (cat == "All") model.clearFilter() else model.filterBy(cat) }, modifier = Modifier.padding(vertical = 8.dp)) }

        val s = uiState.value
        // An empty item is added while the first load runs and there is nothing yet to show.
        if (s.isLoading && s.hero.isEmpty() && s.rows.isEmpty()) { item { } }
        if (s.error != null) { item { errorItem(s.error, model) } }

        if (selected.value != "All") {
            item { filterHeader(uiState, selected) }
            // The empty message is held back while loading. Otherwise the videos are split into
            // rows of six, so 13 videos give rows 0, 1 and 2 holding 6, 6 and 1.
            if (s.filtered.isEmpty() && !s.isLoading) { item { emptyFilterMessage(selected) } }
            else { s.filtered.chunked(6).forEachIndexed { idx, chunk -> item { ChunkRowItem(idx, chunk, onVideoClick, uiState, selected) } } }
        } else {
            if (s.hero.isNotEmpty()) { item { HeroRowItem(onVideoClick, uiState) } }
            // Each entry in rows becomes one titled row, in the map's iteration order.
            for ((cat, items) in s.rows) { item { TitledRowItem(cat, items, onVideoClick) } }
        }
    }
}

/** The load failure's message with a retry that loads the feed again. */
@Composable
private fun errorItem(message: String, model: HomeViewModel) {
    Column(Modifier.padding(horizontal = 32.dp, vertical = 12.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text("Could not load videos: $message", color = YTTextPrimary)
        // Retry calls the same refresh as the first load.
        Button(onClick = { model.refresh() }) { Text("Retry") }
    }
}

/** The chosen category and how many videos it found. */
@Composable
private fun filterHeader(state: State<HomeUiState>, selected: MutableState<String>) {
    // The view model's label takes precedence over the chip name, and the count is hidden while
    // loading, so seven loaded results read "Music • 7 videos".
    val s = state.value
    Text(
        text = "${s.filterLabel ?: selected.value}" + if (s.isLoading) "" else " • ${s.filtered.size} videos",
        modifier = Modifier.padding(start = 32.dp, top = 4.dp),
        color = YTTextPrimary,
        style = MaterialTheme.typography.headlineSmall.copy(fontWeight = FontWeight.Bold)
    )
}

/**
 * Shown when a finished filter returned no videos, and it names the chip that was chosen.
 */
@Composable
private fun emptyFilterMessage(selected: MutableState<String>) {
    Text("No videos found for \"${selected.value}\"", modifier = Modifier.padding(horizontal = 32.dp, vertical = 16.dp), color = YTTextSecondary)
}
