package com.pelnovik.tv.ui.screens

// Default per-item lambda of the lazy list DSL: yields null for every item.
private object SearchItemsNoKey : (Any?) -> Any? {
    /**
     * A null key leaves the list to identify each item by its position.
     */
    override fun invoke(item: Any?): Nothing? = null
}
