/*
 * Builds the search screen as one vertical TV list driven entirely by SearchViewModel's flows: the
 * query field, then suggestion chips, an error line, rows of four result videos, recent searches
 * and the trending block. Typing goes to onQueryChange, which fetches suggestions. The keyboard's
 * search key passes the field's text to selectKeyword, which fills the results and the history.
 * Every flow is collected as Compose state, so any change in the view model recomposes the list. A
 * video click reports only the video's id through onVideoClick.
 */
package com.pelnovik.tv.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.OutlinedTextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.tv.foundation.lazy.list.TvLazyColumn
import androidx.tv.foundation.lazy.list.TvLazyRow
import androidx.tv.material3.Button
import androidx.tv.material3.ButtonDefaults
import androidx.tv.material3.Icon
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import com.pelnovik.tv.ui.theme.YTBlue
import com.pelnovik.tv.ui.theme.YTChip
import com.pelnovik.tv.ui.theme.YTSurfaceVariant
import com.pelnovik.tv.ui.theme.YTTextPrimary
import com.pelnovik.tv.viewmodel.SearchViewModel

@Composable
fun SearchScreen(onVideoClick: (String) -> Unit, vm: SearchViewModel = viewModel()) {
    val query = vm.query.collectAsState().value
    val suggestions = vm.suggestions.collectAsState().value
    // Results are split into rows of four before they are shown. Ten videos give three rows of 4,
    // 4 and 2, and each row becomes one list item further down.
    val chunks = vm.results.collectAsState().value.chunked(4)
    val error = vm.error.collectAsState().value
    val history = vm.history.collectAsState().value
    // Unlike the other flows, trending is kept as the State object itself and handed to the
    // trending item, so its value is read there.
    val trending = vm.trending.collectAsState()

    TvLazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(horizontal = 32.dp, vertical = 12.dp),
        verticalArrangement = Arrangement.spacedBy(14.dp)
    ) {
        item {
            // The search key submits this composition's query, which is the text currently in the
            // field; selectKeyword trims it and starts no search when it is empty.
            OutlinedTextField(
                value = query,
                onValueChange = vm::onQueryChange,
                modifier = Modifier.fillMaxWidth(),
                placeholder = { Text("Search videos") },
                leadingIcon = { Icon(Icons.Default.Search, contentDescription = null) },
                singleLine = true,
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
                keyboardActions = KeyboardActions(onSearch = { vm.selectKeyword(query) })
            )
        }
        // The suggestion row exists only while the list is non-empty. selectKeyword clears the
        // list, so the row disappears once a search starts.
        if (suggestions.isNotEmpty()) {
            item {
                TvLazyRow(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                    items(suggestions.size) { KeywordChipItem(suggestions, vm)(this, it) }
                }
            }
        }
        // Shown only while a search failure's message is set; the next selectKeyword resets it to
        // null.
        if (error != null) item { Text("Search failed: $error", color = YTTextPrimary) }
        items(chunks.size) { SearchVideoChunkRow(chunks, onVideoClick)(this, it) }
        // The header and its row appear together, and only once the history holds at least one
        // keyword.
        if (history.isNotEmpty()) {
            item {
                Text("Recent searches", color = Color.White, style = MaterialTheme.typography.titleMedium.copy(fontWeight = FontWeight.Bold))
            }
            item {
                TvLazyRow(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                    items(history.size) { SearchKeywordItem(this, it, history, vm) }
                }
            }
        }
        item { SearchScreenTrendingItem(vm, trending)(this) }
    }
}

/** A keyword button with its icon; the alternate one has blue text on a lighter ground. */
@Composable
fun SearchKeywordChip(text: String, onClick: () -> Unit, icon: ImageVector, alternate: Boolean = false) {
    // Focus gives both variants a white ground with black text, so a focused chip looks the same
    // whether alternate or not.
    Button(
        onClick = onClick,
        colors = ButtonDefaults.colors(
            containerColor = if (alternate) YTSurfaceVariant else YTChip,
            contentColor = if (alternate) YTBlue else YTTextPrimary,
            focusedContainerColor = Color.White,
            focusedContentColor = Color.Black
        )
    ) {
        Icon(icon, contentDescription = null, modifier = Modifier.size(18.dp))
        Text(text)
    }
}
