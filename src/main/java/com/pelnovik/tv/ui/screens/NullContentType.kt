/*
 * A content-type function that returns null for every value it gets.
 */
package com.pelnovik.tv.ui.screens

object NullContentType : Function1<Any?, Nothing?> {
  override operator fun invoke(it: Any?): Nothing? {
    return null
  }
}
