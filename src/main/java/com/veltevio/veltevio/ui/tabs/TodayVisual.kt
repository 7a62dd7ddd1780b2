package com.veltevio.veltevio.ui.tabs

import androidx.compose.ui.graphics.Color

// View-model کوچک برای نقشه‌برداری شکلکی/رنگ
internal data class TodayVisual(
    val emoji: String,
    val color:  Color,
    val levelText: String,
    val cardBackground: Color,
    val cardBorder: Color
)
