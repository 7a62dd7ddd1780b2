/*
 * Holds a bottom navigation entry with separate icons for its selected and unselected states.
 */
package com.veltevio.veltevio.ui.screens

import androidx.compose.ui.graphics.vector.ImageVector

data class BottomNavItem(
    val id: Int,
    val title: String,
    val selectedIcon: ImageVector,
    val unselectedIcon: ImageVector
)
