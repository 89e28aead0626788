/*
 * Renders a category row with a title supplied by the caller, and reports a click as the video's
 * id rather than the video itself.
 */
package com.pelnovik.tv.ui.screens

import androidx.compose.runtime.Composable

import com.pelnovik.tv.data.model.TvVideo
import com.pelnovik.tv.ui.components.YtCategoryRow

object TitledRowItem {
    @Composable
    operator fun invoke(title: String, list: List<TvVideo>, onVideoClick: (String) -> Unit) {
        YtCategoryRow(
            title = title,
            videos = list,
            onVideoClick = { onVideoClick(it.id) }
        )
    }
}
