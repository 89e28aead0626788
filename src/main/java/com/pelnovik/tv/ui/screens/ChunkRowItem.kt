/*
 * Renders one chunk of a split video list as a category row, and titles only the first chunk so
 * the section label shows once.
 */
package com.pelnovik.tv.ui.screens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import com.pelnovik.tv.data.model.TvVideo
import com.pelnovik.tv.ui.components.YtCategoryRow
import com.pelnovik.tv.viewmodel.HomeUiState

object ChunkRowItem {
    @Composable
    operator fun invoke(
        idx: Int,
        chunk: List<TvVideo>,
        onVideoClick: (String) -> Unit,
        state: State<HomeUiState>,
        selected: MutableState<String>
    ) {
        // The title uses filterLabel when it is set and otherwise the selected value; for example,
        // a null label with "News" selected gives "News • VN", and chunks after index 0 get "".
        YtCategoryRow(
            title = if (idx == 0) "${state.value.filterLabel ?: selected.value} • VN" else "",
            videos = chunk,
            onVideoClick = { onVideoClick(it.id) }
        )
    }
}
