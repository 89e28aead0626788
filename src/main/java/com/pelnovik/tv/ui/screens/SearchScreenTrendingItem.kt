/*
 * Draws the trending-searches block: a header with a flame icon, a title and a refresh button,
 * then the current keywords as clickable buttons in up to two horizontally scrolling rows. The
 * refresh button calls vm.refreshTrending. Each keyword button calls vm.selectKeyword through a
 * SelectKeywordAction bound to that keyword. The keywords are read from the trendingKeywords State
 * during composition, so a new value there redraws the rows.
 */
package com.pelnovik.tv.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.filled.Whatshot
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.tv.foundation.lazy.list.TvLazyListItemScope
import androidx.tv.foundation.lazy.list.TvLazyRow
import androidx.tv.material3.Button
import androidx.tv.material3.ButtonDefaults
import androidx.tv.material3.Icon
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import com.pelnovik.tv.ui.theme.YTBrandRed
import com.pelnovik.tv.ui.theme.YTSurfaceVariant
import com.pelnovik.tv.ui.theme.YTTextSecondary
import com.pelnovik.tv.viewmodel.SearchViewModel

class SearchScreenTrendingItem(
  private val vm: SearchViewModel,
  private val trendingKeywords: State<List<String>>
) {
  @Composable
  operator fun invoke(item: TvLazyListItemScope) {
    Column(
      verticalArrangement = Arrangement.spacedBy(12.dp),
      horizontalAlignment = Alignment.Start
    ) {
      // SpaceBetween pushes the icon-and-title group to the start and the refresh button to the
      // far end.
      Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
      ) {
        Row(
          horizontalArrangement = Arrangement.spacedBy(8.dp),
          verticalAlignment = Alignment.CenterVertically
        ) {
          Icon(
            imageVector = Icons.Default.Whatshot,
            contentDescription = null,
            modifier = Modifier.size(22.dp),
            tint = YTBrandRed
          )
          Text(
            text = "Xu hướng tìm kiếm tại Việt Nam (VN)",
            color = Color.White,
            style = MaterialTheme.typography.titleMedium.copy(fontWeight = FontWeight.Bold)
          )
        }
        // Only asks the view model to refresh; the rows below change only when trendingKeywords
        // gets a new value.
        Button(
          onClick = { vm.refreshTrending() },
          colors = ButtonDefaults.colors(
            containerColor = YTSurfaceVariant,
            contentColor = YTTextSecondary,
            focusedContainerColor = Color.White,
            focusedContentColor = Color.Black
          )
        ) {
          Icon(
            imageVector = Icons.Default.Refresh,
            contentDescription = null
          )
        }
      }
      // Keywords are split over two rows; the first row takes the extra one when the count is odd.
      val keywords = trendingKeywords.value
      // For example, 5 keywords give half = 3, so the rows hold 3 and 2; 1 keyword gives 1 and 0;
      // an empty list gives 0 and 0.
      val half = (keywords.size + 1) / 2
      val firstHalf = keywords.take(half)
      val secondHalf = keywords.drop(half)
      // The first row is always composed, even when it has no items.
      TvLazyRow(
        contentPadding = PaddingValues(vertical = 2.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp)
      ) {
        // With key = null the list keys items by position, and the content type is null for every
        // index, so all buttons share one type.
        items(
          count = firstHalf.size,
          key = null,
          contentType = ItemContentTypeAt(NullContentType, firstHalf)
        ) { index ->
          val kw = firstHalf[index]
          // Each click callback captures its own keyword, so a button always selects the text it
          // shows.
          Button(onClick = SelectKeywordAction(vm, kw)) {
            Text(text = kw)
          }
        }
      }
      // Skipped when there is one keyword or none, so no empty second row is added.
      if (secondHalf.isNotEmpty()) {
        TvLazyRow(
          contentPadding = PaddingValues(vertical = 2.dp),
          horizontalArrangement = Arrangement.spacedBy(10.dp)
        ) {
          items(
            count = secondHalf.size,
            key = null,
            contentType = ItemContentTypeAt(NullContentType, secondHalf)
          ) { index ->
            val kw = secondHalf[index]
            Button(onClick = SelectKeywordAction(vm, kw)) {
              Text(text = kw)
            }
          }
        }
      }
    }
  }
}
