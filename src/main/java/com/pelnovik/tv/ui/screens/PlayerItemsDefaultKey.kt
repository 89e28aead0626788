package com.pelnovik.tv.ui.screens

/**
 * Returns null for every item, so no item gets an explicit key.
 */
object PlayerItemsDefaultKey : (kotlin.Any?) -> kotlin.Nothing? {
    override fun invoke(item: kotlin.Any?): kotlin.Nothing? = null
}
