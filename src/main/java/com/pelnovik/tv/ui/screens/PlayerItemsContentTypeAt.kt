package com.pelnovik.tv.ui.screens

class PlayerItemsContentTypeAt(
    private val contentType: (kotlin.Any?) -> kotlin.Any?,
    private val items: kotlin.collections.List<kotlin.Any?>
) : (kotlin.Int) -> kotlin.Any? {

    /**
     * Maps a list index to its item's content type. i must lie within items.
     */
    override fun invoke(i: kotlin.Int): kotlin.Any? = contentType(items[i])
}
