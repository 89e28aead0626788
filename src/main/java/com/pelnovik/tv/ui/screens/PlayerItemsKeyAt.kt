package com.pelnovik.tv.ui.screens

class PlayerItemsKeyAt(
    private val key: (kotlin.Any?) -> kotlin.Any?,
    private val items: kotlin.collections.List<kotlin.Any?>
) : (kotlin.Int) -> kotlin.Any? {

    /**
     * Maps a list index to its item's key. i must lie within items.
     */
    override fun invoke(i: kotlin.Int): kotlin.Any? = key(items[i])
}
