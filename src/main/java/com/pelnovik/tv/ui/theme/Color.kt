/*
 * Fixed ARGB color constants for the dark TV theme; KTubeTvColors uses six of them as its
 * parameter defaults.
 */
package com.pelnovik.tv.ui.theme

import androidx.compose.ui.graphics.Color

val YTBackground = Color(0xFF0F0F0F)
val YTSurface = Color(0xFF1A1A1A)
val YTSurfaceVariant = Color(0xFF212121)
val YTChip = Color(0xFF272727)
val YTChipActive = Color(0xFFF1F1F1)

val YTBorder = Color(0xFF3F3F3F)

val YTTextPrimary = Color(0xFFF1F1F1)
val YTTextSecondary = Color(0xFFAAAAAA)

val YTBrandRed = Color(0xFFFF0000)
val YTBlue = Color(0xFF3EA6FF)

val YTFocus = Color(0xFFFFFFFF)
/**
 * Alpha 0x33 is 51 of 255, so this is white at about 20% opacity.
 */
val YTFocusGlow = Color(0x33FFFFFF)

val NetflixRed = Color(0xFFE50914)
