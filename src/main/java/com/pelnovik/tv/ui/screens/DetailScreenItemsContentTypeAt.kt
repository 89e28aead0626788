package com.pelnovik.tv.ui.screens

// Maps a list index to the content type of the item at that index
class DetailScreenItemsContentTypeAt(private val contentType: Function1<Any, Any>, private val items: List<Any>) : Function1<Int, Any> {
    override fun invoke(index: Int): Any {
        // The contentType function is applied to the element at this index.
        return contentType(items.get(index) )
    }

}
