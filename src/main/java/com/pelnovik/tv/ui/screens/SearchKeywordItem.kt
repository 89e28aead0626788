package com.pelnovik.tv.ui.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.History
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.tv.foundation.lazy.list.TvLazyListItemScope

import com.pelnovik.tv.viewmodel.SearchViewModel

// ---------------------------------------------------------------------------
// Keyword Chip
// ---------------------------------------------------------------------------

@Composable
fun SearchKeywordItem(
    scope: TvLazyListItemScope,
    index: Int,
    items: List<String>,
    vm: SearchViewModel,
) {
    // index must lie within items, or this lookup throws.
    val keyword = items[index]
    // Keyed on vm and keyword, so the same handler is reused across recompositions and is rebuilt
    // only when the view model or the keyword changes. Recent entries select their keyword exactly
    // as suggestions do.
    val onClick = remember(vm, keyword) { SearchRecentClick(vm, keyword) }
    SearchKeywordChip(
        text = keyword,
        onClick = onClick,
        icon = Icons.Default.History,
    )
}
