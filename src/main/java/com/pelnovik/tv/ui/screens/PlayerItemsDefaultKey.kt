/*
 * Key function that returns null for every item, so no explicit key.
 */
package com.pelnovik.tv.ui.screens

object PlayerItemsDefaultKey : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
