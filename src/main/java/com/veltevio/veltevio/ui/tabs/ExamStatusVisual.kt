package com.veltevio.veltevio.ui.tabs

import androidx.compose.ui.graphics.Color

/**
 * Holds the visual properties for an exam status.
 */
internal data class ExamStatusVisual(
    val emoji: String,
    val color: Color,
    val statusText: String
)
