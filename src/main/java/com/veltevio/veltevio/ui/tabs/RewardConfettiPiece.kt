/*
 * Holds one confetti piece's fixed parameters: colour, start, timing, sway, size, rotation and
 * shape.
 */
package com.veltevio.veltevio.ui.tabs

import androidx.compose.ui.graphics.Color

/**
 * All fields are read-only vals, so a piece never changes once built.
 */
internal data class RewardConfettiPiece(
    val color: Color,
    val startX: Float,
    val startDelay: Float,
    val fallDuration: Float,
    val swayAmpPx: Float,
    val swayCycles: Float,
    val swayPhase: Float,
    val widthPx: Float,
    val heightPx: Float,
    val rotationSpeed: Float,
    val startRotation: Float,
    val isCircle: Boolean,
)
