/*
 * Groups the theme's six color roles, each defaulting to a constant from Color.kt.
 */
package com.pelnovik.tv.ui.theme

import androidx.compose.ui.graphics.Color

/**
 * copy() can replace single roles and keep the other defaults.
 */
data class KTubeTvColors(
    val primary: Color = YTBrandRed,
    val background: Color = YTBackground,
    val surface: Color = YTSurface,
    val surfaceVariant: Color = YTSurfaceVariant,
    val textPrimary: Color = YTTextPrimary,
    val textSecondary: Color = YTTextSecondary,
)
