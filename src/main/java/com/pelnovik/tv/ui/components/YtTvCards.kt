package com.pelnovik.tv.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.foundation.lazy.list.TvLazyRow
import androidx.tv.foundation.lazy.list.itemsIndexed
import androidx.tv.material3.Button
import androidx.tv.material3.ButtonDefaults
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import coil.compose.AsyncImage
import com.pelnovik.tv.data.api.ApiClient
import com.pelnovik.tv.data.model.TvVideo
import com.pelnovik.tv.ui.theme.YTBrandRed
import com.pelnovik.tv.ui.theme.YTChip
import com.pelnovik.tv.ui.theme.YTChipActive
import com.pelnovik.tv.ui.theme.YTFocus
import com.pelnovik.tv.ui.theme.YTSurfaceVariant
import com.pelnovik.tv.ui.theme.YTTextPrimary
import com.pelnovik.tv.ui.theme.YTTextSecondary

/** The category chips; the selected one is filled light. */
@Composable
fun YtCategoryChips(
    categories: List<String>,
    selected: String,
    onSelect: (String) -> Unit,
    modifier: Modifier = Modifier
) {
    TvLazyRow(
        modifier = modifier,
        contentPadding = PaddingValues(horizontal = 32.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        itemsIndexed(categories) { _, cat ->
            val active = cat == selected
            Button(
                onClick = { onSelect(cat) },
                colors = ButtonDefaults.colors(
                    containerColor = if (active) YTChipActive else YTChip,
                    contentColor = if (active) Color.Black else YTTextPrimary,
                    focusedContainerColor = YTFocus,
                    focusedContentColor = Color.Black
                )
            ) { Text(cat) }
        }
    }
}

/** A card of the category rows: thumbnail, title, author and views. */
@Composable
fun YtTvVideoCard(video: TvVideo, onClick: () -> Unit, modifier: Modifier = Modifier) =
    FocusCard(onClick, modifier.width(240.dp)) {
        Thumbnail(video)
        VideoText(video, Modifier.padding(8.dp))
    }

/** A wide card of the hero row. */
@Composable
fun YtTvHeroCard(video: TvVideo, onClick: () -> Unit, modifier: Modifier = Modifier) =
    FocusCard(onClick, modifier.width(360.dp)) {
        Thumbnail(video)
        VideoText(video, Modifier.padding(10.dp), titleSize = 17)
    }

/** A card of the search results: thumbnail beside the text. */
@Composable
fun YtTvVideoRowCard(video: TvVideo, onClick: () -> Unit, modifier: Modifier = Modifier) =
    FocusCard(onClick, modifier.width(440.dp)) {
        Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
            Thumbnail(video, Modifier.width(200.dp))
            VideoText(video, Modifier.padding(vertical = 6.dp))
        }
    }

@Composable
private fun FocusCard(onClick: () -> Unit, modifier: Modifier, content: @Composable () -> Unit) {
    var focused by remember { mutableStateOf(false) }
    val shape = RoundedCornerShape(10.dp)
    Column(
        modifier
            .clip(shape)
            .border(2.dp, if (focused) YTFocus else Color.Transparent, shape)
            .background(if (focused) YTSurfaceVariant else Color.Transparent)
            .onFocusChanged { focused = it.isFocused }
            .clickable(onClick = onClick)
    ) { content() }
}

/** The thumbnail through the instance, a plain block while it loads or fails, with the duration or LIVE. */
@Composable
private fun Thumbnail(video: TvVideo, modifier: Modifier = Modifier.fillMaxWidth()) {
    Box(modifier.aspectRatio(16f / 9f).clip(RoundedCornerShape(8.dp))) {
        AsyncImage(
            model = ApiClient.rewriteStreamUrl(video.thumbnailUrl),
            contentDescription = null,
            placeholder = ColorPainter(YTSurfaceVariant),
            error = ColorPainter(YTSurfaceVariant),
            contentScale = ContentScale.Crop,
            modifier = Modifier.fillMaxSize()
        )
        val badge = if (video.isLive) "LIVE" else video.duration
        if (badge.isNotEmpty()) {
            Text(
                text = badge,
                color = Color.White,
                style = MaterialTheme.typography.labelSmall.copy(fontWeight = FontWeight.Bold),
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .padding(6.dp)
                    .background(if (video.isLive) YTBrandRed else Color.Black.copy(alpha = 0.8f), RoundedCornerShape(4.dp))
                    .padding(horizontal = 4.dp, vertical = 1.dp)
            )
        }
    }
}

@Composable
private fun VideoText(video: TvVideo, modifier: Modifier, titleSize: Int = 14) {
    Column(modifier, verticalArrangement = Arrangement.spacedBy(2.dp)) {
        Text(
            text = video.title,
            color = YTTextPrimary,
            style = MaterialTheme.typography.titleSmall.copy(fontSize = titleSize.sp, fontWeight = FontWeight.SemiBold),
            maxLines = 2,
            overflow = TextOverflow.Ellipsis
        )
        Text(video.author, color = YTTextSecondary, style = MaterialTheme.typography.bodySmall, maxLines = 1)
        listOfNotNull(video.viewCount, video.publishedText).takeIf { it.isNotEmpty() }?.let {
            Text(it.joinToString(" • "), color = YTTextSecondary, style = MaterialTheme.typography.bodySmall, maxLines = 1)
        }
    }
}
