/*
 * Draws the chunk at a given index of a list of video lists as one full-width horizontal row,
 * spacing items 18dp apart with 8dp side padding. Each item is keyed by its video id through
 * ItemKeyLambda, and each reports NullContentType through ItemContentTypeLambda.
 */
package com.pelnovik.tv.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.tv.foundation.lazy.list.TvLazyListItemScope
import androidx.tv.foundation.lazy.list.TvLazyRow
import com.pelnovik.tv.data.model.TvVideo

internal class SearchVideoChunkRow(
    private val chunks: List<List<TvVideo>>,
    private val onVideoClick: (String) -> Unit
) {
    @Composable
    operator fun invoke(scope: TvLazyListItemScope, index: Int) {
        // The index must lie within chunks, and this one chunk supplies the item count, keys,
        // types and item content.
        val videos = chunks[index]
        // Video ids must be unique within a row, since lazy lists reject duplicate keys.
        TvLazyRow(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(18.dp),
            contentPadding = PaddingValues(horizontal = 8.dp),
            content = {
                items(
                    videos.size,
                    key = ItemKeyLambda({ video: TvVideo -> video.id }, videos),
                    contentType = ItemContentTypeLambda(NullContentType, videos),
                    itemContent = { itemIndex -> VideoChunkItem(videos, onVideoClick)(this, itemIndex) }
                )
            }
        )
    }
}
