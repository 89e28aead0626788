/*
 * Renders two kinds of titled, horizontally scrolling video rows for a TV UI: a category row of
 * YtTvVideoCard items and a hero row of YtTvHeroCard items. Both draw nothing for an empty list.
 * Each stacks a bold title over a TvLazyRow with 32dp edge padding and 16dp gaps, so the title
 * lines up with the first card. A click hands the chosen TvVideo back through onVideoClick, and no
 * state is kept beyond the remembered de-duplicated list.
 */
package com.pelnovik.tv.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.foundation.lazy.list.TvLazyRow
import androidx.tv.foundation.lazy.list.itemsIndexed
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import com.pelnovik.tv.data.model.TvVideo

/**
 * ══════════════════════════════════════════════════════════════════
 * K VTube TV — Row Components
 * Clean, minimal rows with horizontal edge padding
 * ══════════════════════════════════════════════════════════════════
 */

/**
 * Category row
 *
 * Layout:
 * ```
 * [32dp padding] CATEGORY TITLE
 * [32dp padding] [cards] [32dp padding] ← scrollable
 * ```
 */
@Composable
fun YtCategoryRow(
    title: String,
    videos: List<TvVideo>,
    onVideoClick: (TvVideo) -> Unit,
    modifier: Modifier = Modifier
) {
    // Returning before the Column means an empty category leaves no title or vertical padding
    // behind.
    if (videos.isEmpty()) return

    // De-duplicate videos by id
    val uniqueVideos = remember(videos) { videos.distinctBy { it.id } }

    // uniqueVideos is recomputed only when videos changes, and it keeps the first occurrence of
    // each id, so ids a, b, a become a, b.
    Column(
        modifier = modifier.padding(vertical = 6.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // ── Category Title ──
        Text(
            text = title,
            modifier = Modifier.padding(start = 32.dp, bottom = 6.dp),
            style = MaterialTheme.typography.titleLarge.copy(
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold
            )
        )

        // ── Videos Row ──
        // Using TvLazyRow with contentPadding for natural edge spacing
        TvLazyRow(
            contentPadding = PaddingValues(horizontal = 32.dp),
            horizontalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            // Keys join title, id and position, so ids a, b under "Trending" become "Trending_a_0"
            // and "Trending_b_1".
            itemsIndexed(
                items = uniqueVideos,
                key = { index, video -> "${title}_${video.id}_$index" }
            ) { _, video ->
                YtTvVideoCard(
                    video = video,
                    onClick = { onVideoClick(video) }
                )
            }
        }
    }
}

/**
 * Compact hero/featured row showing up to the first 6 videos
 */
@Composable
fun YtHeroRow(
    title: String,
    videos: List<TvVideo>,
    onVideoClick: (TvVideo) -> Unit,
    modifier: Modifier = Modifier
) {
    // As in YtCategoryRow, an empty list emits nothing at all.
    if (videos.isEmpty()) return

    Column(
        modifier = modifier.padding(vertical = 8.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The hero title is 18sp with an 8dp gap, against 16sp and 6dp in the category row.
        Text(
            text = title,
            modifier = Modifier.padding(start = 32.dp, bottom = 8.dp),
            style = MaterialTheme.typography.titleLarge.copy(
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold
            )
        )

        // It uses the same padding and spacing as YtCategoryRow, so hero and category cards start
        // at the same horizontal offset.
        TvLazyRow(
            contentPadding = PaddingValues(horizontal = 32.dp),
            horizontalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            // take(6) shows all of a 4-item list but only the first six of ten. Nothing is
            // de-duplicated here, so a repeated id appears twice, and the index keeps keys
            // distinct, for example hero_a_0 and hero_a_2.
            itemsIndexed(
                items = videos.take(6),
                key = { index, video -> "hero_${video.id}_$index" }
            ) { _, video ->
                YtTvHeroCard(
                    video = video,
                    onClick = { onVideoClick(video) }
                )
            }
        }
    }
}
