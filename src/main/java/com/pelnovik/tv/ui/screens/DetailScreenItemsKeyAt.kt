package com.pelnovik.tv.ui.screens

// Maps a list index to the key of the item at that index
class DetailScreenItemsKeyAt(private val key: Function1<Any, Any>, private val items: List<Any>) : Function1<Int, Any> {
    override fun invoke(index: Int): Any {
        // The index must lie within items, or get throws IndexOutOfBoundsException.
        return key(items.get(index) )
    }

}
