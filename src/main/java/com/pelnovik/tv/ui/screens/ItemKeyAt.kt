/*
 * Maps a list index to the key computed from items[index].
 */
package com.pelnovik.tv.ui.screens

class ItemKeyAt<T, K>(
  private val key: Function1<T, K>,
  private val items: List<T>
) : Function1<Int, K> {
  override operator fun invoke(index: Int): K {
    return key(items.get(index))
  }
}
