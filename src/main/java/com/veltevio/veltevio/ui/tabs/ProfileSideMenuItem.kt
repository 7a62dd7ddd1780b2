/*
 * Holds one side-menu entry: a tab id, a title, an icon string, and the icon's background and
 * border colours.
 */
package com.veltevio.veltevio.ui.tabs

import androidx.compose.ui.graphics.Color

data class ProfileSideMenuItem(
    val tabId: Int,
    val title: String,
    val icon: String,
    val iconBg: Color,
    val iconBorder: Color
)
