/*
 * Bundles background, border and accent colours into one value, visible only within this module
 * because it is internal.
 */
package com.veltevio.veltevio.ui.tabs

import androidx.compose.ui.graphics.Color

internal data class QuickAccessPalette(
    val bgColor: Color,
    val borderColor: Color,
    val accentColor: Color
)
