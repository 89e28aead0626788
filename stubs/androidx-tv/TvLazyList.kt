// Stand-in for androidx.tv:tv-foundation, which no registry here serves: the members this app calls,
// handing on to Compose foundation's lazy lists.
package androidx.tv.foundation.lazy.list

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.foundation.lazy.itemsIndexed as lazyItemsIndexed

typealias TvLazyListScope = LazyListScope
typealias TvLazyListItemScope = LazyItemScope

/**
 * This hands straight to LazyRow, so moving focus scrolls as in plain Compose. tv-foundation's
 * TvLazyRow keeps the focused item at its pivot offsets.
 */
@Composable
fun TvLazyRow(
    modifier: Modifier = Modifier,
    contentPadding: PaddingValues = PaddingValues(),
    horizontalArrangement: Arrangement.Horizontal = Arrangement.Start,
    content: TvLazyListScope.() -> Unit
) = LazyRow(modifier, contentPadding = contentPadding, horizontalArrangement = horizontalArrangement, content = content)

@Composable
fun TvLazyColumn(
    modifier: Modifier = Modifier,
    contentPadding: PaddingValues = PaddingValues(),
    verticalArrangement: Arrangement.Vertical = Arrangement.Top,
    content: TvLazyListScope.() -> Unit
) = LazyColumn(modifier, contentPadding = contentPadding, verticalArrangement = verticalArrangement, content = content)

fun <T> TvLazyListScope.itemsIndexed(
    items: List<T>,
    key: ((index: Int, item: T) -> Any)? = null,
    itemContent: @Composable TvLazyListItemScope.(index: Int, item: T) -> Unit
) = lazyItemsIndexed(items, key, itemContent = itemContent)
