/*
 * Maps a list index to the content type of items[index]; an out-of-range index throws.
 */
package com.pelnovik.tv.ui.screens

class ItemContentTypeAt<T, R>(
  private val contentType: Function1<T, R>,
  private val items: List<T>
) : Function1<Int, R> {
  override operator fun invoke(index: Int): R {
    return contentType(items.get(index))
  }
}
