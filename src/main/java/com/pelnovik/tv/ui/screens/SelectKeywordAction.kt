/*
 * A click callback that hands one fixed keyword to vm.selectKeyword when invoked.
 */
package com.pelnovik.tv.ui.screens

import com.pelnovik.tv.viewmodel.SearchViewModel

class SelectKeywordAction(
  private val vm: SearchViewModel,
  private val kw: String
) : Function0<Unit> {
  override fun invoke() {
    vm.selectKeyword(kw)
  }
}
