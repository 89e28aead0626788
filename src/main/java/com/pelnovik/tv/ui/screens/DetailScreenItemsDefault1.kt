package com.pelnovik.tv.ui.screens

// Default content type for list items: none
object DetailScreenItemsDefault1 :  Function1<Any?, Void?> {
    override fun invoke(it: Any?): Void? {
        // Ignores the item, so every item gets the same null content type.
        return null
    }

}
