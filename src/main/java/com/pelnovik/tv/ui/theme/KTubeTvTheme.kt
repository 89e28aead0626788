/*
 * Gives composables one place to read theme values: colors come from a composition local, and
 * typography is a fixed default Typography.
 */
package com.pelnovik.tv.ui.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.tv.material3.Typography

object KTubeTvTheme {
    val colors: KTubeTvColors
        @Composable get() = LocalKTubeTvColors.current
    val typography: Typography = KTubeTypography
}

/**
 * Falls back to KTubeTvColors() when no value is provided; because it is static, changing the
 * provided value recomposes the whole subtree, not only the readers.
 */
val LocalKTubeTvColors = staticCompositionLocalOf { KTubeTvColors() }

val KTubeTypography = Typography()
