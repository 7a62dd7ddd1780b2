/*
 * Groups an emoji, level text, a main colour, and card background and border colours.
 */
package com.veltevio.veltevio.ui.tabs

import androidx.compose.ui.graphics.Color

internal data class ScoreVisual(
    val emoji: String,
    val color: Color,
    val levelText: String,
    val cardBackground: Color,
    val cardBorder: Color,
)
