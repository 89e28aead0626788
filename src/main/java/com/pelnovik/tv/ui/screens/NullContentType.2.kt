package com.pelnovik.tv.ui.screens

// Default content type for lazy list items: none.
internal object NullContentType : Function1<Any, Void?> {
    /**
     * Every item maps to null, so all items share one content type.
     */
    override fun invoke(it: Any): Void? {
        return null
    }
}
