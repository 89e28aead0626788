/*
 * Renders the search keyword chip at one list position, with a search icon and a click handler
 * built from the view model and that keyword.
 */
package com.pelnovik.tv.ui.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.runtime.Composable
import androidx.tv.foundation.lazy.list.TvLazyListItemScope
import com.pelnovik.tv.viewmodel.SearchViewModel

internal class KeywordChipItem(
    private val items: List<String>,
    private val vm: SearchViewModel
) {
    @Composable
    operator fun invoke(scope: TvLazyListItemScope, index: Int) {
        // The index must lie within items, or the lookup throws.
        val keyword = items[index]
        SearchKeywordChip(
            text = keyword,
            onClick = SearchSuggestionClick(vm, keyword),
            icon = Icons.Default.Search
        )
    }
}
