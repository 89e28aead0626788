package com.pelnovik.tv.ui.screens

import com.pelnovik.tv.viewmodel.SearchViewModel

/**
 * Returns a click handler that selects [keyword]. Each call builds a new lambda.
 */
internal fun SearchSuggestionClick(
    vm: SearchViewModel,
    keyword: String,
): () -> Unit =
    {
        vm.selectKeyword(keyword)
}
