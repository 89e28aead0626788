package com.pelnovik.tv.ui.screens

// Default content type for list items: none
object DetailScreenItemsNullContentType : Function1<Any?, Nothing?> {
    override fun invoke(it: Any?): Nothing? {
        // Ignores the item, so every item gets the same null content type.
        return null
    }

}
