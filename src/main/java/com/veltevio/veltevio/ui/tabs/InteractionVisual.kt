/*
 * Immutable bundle of an emoji, an accent color, and card background and border colors.
 */
package com.veltevio.veltevio.ui.tabs

import androidx.compose.ui.graphics.Color

internal data class InteractionVisual(
    val emoji: String,
    val color: Color,
    val cardBackground: Color,
    val cardBorder: Color,
)
