package com.pelnovik.tv.ui.screens

// Maps a list index to the content type of the item at that index.
internal fun <T> ContentTypeSelector(
    contentType: (T) -> Any?,
    items: List<T>,
): (Int) -> Any? = { index -> contentType(items[index]) }
