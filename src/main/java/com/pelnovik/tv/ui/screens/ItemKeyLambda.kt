/*
 * Adapts a per-item key function into a key lookup by list index.
 */
package com.pelnovik.tv.ui.screens

internal class ItemKeyLambda<T>(
    private val key: (T) -> Any,
    private val items: List<T>
) : Function1<Int, Any> {
    override fun invoke(it: Int): Any {
        return key(items[it])
    }
}
