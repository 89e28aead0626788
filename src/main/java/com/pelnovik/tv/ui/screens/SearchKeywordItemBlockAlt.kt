/*
 * Same per-index keyword chip as SearchKeywordItemBlock, differing only in passing alternate true
 * to SearchKeywordChip, with TrendingUp as icon.
 */
package com.pelnovik.tv.ui.screens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.TrendingUp
import androidx.tv.foundation.lazy.list.TvLazyListItemScope
import com.pelnovik.tv.viewmodel.SearchViewModel

private class SearchKeywordItemBlockAlt(
    private val items: List<String>,
    private val vm: SearchViewModel,
) : @Composable (TvLazyListItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: TvLazyListItemScope, index: Int) {
        // Throws for an index outside 0 until items.size.
        val keyword = items[index]
        // The click action is kept across recompositions until vm or keyword changes, because
        // remember is keyed on both.
        SearchKeywordChip(
            text = keyword,
            onClick = remember(vm, keyword) { SelectKeywordAction(vm, keyword) },
            icon = Icons.AutoMirrored.Filled.TrendingUp,
            alternate = true,
        )
    }
}
