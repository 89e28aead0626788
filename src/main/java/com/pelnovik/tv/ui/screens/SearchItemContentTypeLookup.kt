/*
 * Maps a list index to a content type by applying contentType to the item stored at that index.
 */
package com.pelnovik.tv.ui.screens

private class SearchItemContentTypeLookup(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {

    override fun invoke(index: Int): Any? =
        contentType(items[index])

}
