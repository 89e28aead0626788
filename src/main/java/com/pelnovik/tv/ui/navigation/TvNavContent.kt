/*
 * Keeps destination content as a reusable lambda; the settings one ignores its back stack entry
 * and animation scope and just draws SettingsScreen.
 */
package com.pelnovik.tv.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.pelnovik.tv.ui.screens.SettingsScreen

internal object TvNavContent {
    // Content shown for the settings destination
    val settings: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
        SettingsScreen()
    }

}
