package com.pelnovik.tv.ui.screens

import com.pelnovik.tv.viewmodel.SearchViewModel

/**
 * Returns a click handler that selects s as the keyword. Each call builds a new lambda.
 */
internal fun SearchSuggestionClick(
    vm: SearchViewModel,
    s: String,
): () -> Unit =
    {
        vm.selectKeyword(s)
}
