/*
 * Adapts a per-item content-type function into a lookup by list index.
 */
package com.pelnovik.tv.ui.screens

internal class ItemContentTypeLambda<T>(
    private val contentType: (T) -> Any?,
    private val items: List<T>
) : Function1<Int, Any?> {
    override fun invoke(it: Int): Any? {
        return contentType(items[it])
    }
}
