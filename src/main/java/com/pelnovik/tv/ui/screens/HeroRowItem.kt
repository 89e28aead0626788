/*
 * Shows the hero videos from the home UI state in a hero row under a fixed title.
 */
package com.pelnovik.tv.ui.screens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

import com.pelnovik.tv.ui.components.YtHeroRow
import com.pelnovik.tv.viewmodel.HomeUiState

object HeroRowItem {
    @Composable
    operator fun invoke(onVideoClick: (String) -> Unit, state: State<HomeUiState>) {
        // Reading state.value here makes the row recompose when the state changes.
        YtHeroRow(
            title = "Dành cho bạn",
            videos = state.value.hero,
            onVideoClick = { onVideoClick(it.id) }
        )
    }
}
