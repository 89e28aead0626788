/*
 * Draws the keyword at a list index as a SearchKeywordChip with the trending icon, in the (scope,
 * index) item-lambda shape of a TV lazy list, leaving scope unused.
 */
package com.pelnovik.tv.ui.screens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.TrendingUp
import androidx.tv.foundation.lazy.list.TvLazyListItemScope
import com.pelnovik.tv.viewmodel.SearchViewModel

private class SearchKeywordItemBlock(
    private val items: List<String>,
    private val vm: SearchViewModel,
) : @Composable (TvLazyListItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: TvLazyListItemScope, index: Int) {
        // The index must lie in 0 until items.size, or this lookup throws.
        val keyword = items[index]
        // Remembering on vm and keyword rebuilds the click action only when one of them changes;
        // alternate false marks the plain variant.
        SearchKeywordChip(
            text = keyword,
            onClick = remember(vm, keyword) { SelectKeywordAction(vm, keyword) },
            icon = Icons.AutoMirrored.Filled.TrendingUp,
            alternate = false,
        )
    }
}
