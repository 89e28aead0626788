package com.pelnovik.tv.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.pelnovik.tv.ui.screens.SettingsScreen

/**
 * Holds the settings destination content as one shared lambda instance.
 */
internal object ComposableSingletonsTvNavKt1 {
    // Content shown for the settings destination
    val lambda1: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
        SettingsScreen()
    }

}
