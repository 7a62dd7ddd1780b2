/*
 * Groups side-menu entries under one titled section with its own icon and accent colour.
 */
package com.veltevio.veltevio.ui.tabs

import androidx.compose.ui.graphics.Color

data class ProfileSideMenuSection(
    val title: String,
    val icon: String,
    val accent: Color,
    val items: List<ProfileSideMenuItem>
)
