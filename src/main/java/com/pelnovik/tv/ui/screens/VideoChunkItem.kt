/*
 * Renders the video at a given index of a fixed list as a row card, as a callable object used for
 * lazy-list items.
 */
package com.pelnovik.tv.ui.screens

import androidx.compose.runtime.Composable
import androidx.tv.foundation.lazy.list.TvLazyListItemScope
import com.pelnovik.tv.data.model.TvVideo
import com.pelnovik.tv.ui.components.YtTvVideoRowCard

class VideoChunkItem(private val items: List<TvVideo>, private val onVideoClick: Function1<String, Unit>) {
    @Composable
    operator fun invoke(scope: TvLazyListItemScope, index: Int) {
        // index must lie within items; get throws otherwise.
        val item = items.get(index)
        // The click callback receives only the video's id, taken from the item at this index, not
        // the whole video.
        YtTvVideoRowCard(video = item, onClick = { onVideoClick(item.id) })
    }

}
