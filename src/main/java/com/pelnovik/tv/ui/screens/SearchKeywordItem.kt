package com.pelnovik.tv.ui.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.History
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.vector.ImageVector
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
    val s = items[index]
    val icon: ImageVector = Icons.Default.History
    // Keyed on vm and s, so the same handler is reused across recompositions and is rebuilt only
    // when the view model or the keyword changes.
    val onClick =
                                                    remember(vm, s) {
                                                        // Recent entries select their keyword exactly as
                                                        // suggestions do.
                                                        SearchRecentClick(
                                                            vm,
                                                            s
                                                        )
                                                    }
    SearchKeywordChip(
        text = s,
        onClick = onClick,
        icon = icon,
    )
}
