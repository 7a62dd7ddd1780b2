/*
 * Describes one item needing attention: its text, subject and date, Compose colors for container
 * and content, and a critical flag.
 */
package com.veltevio.veltevio.models

import androidx.compose.ui.graphics.Color

data class AttentionModel(
    val title: String,
    val description: String,
    val subjectName: String,
    val date: String,
    val icon: String,
    val containerColor: Color,
    val contentColor: Color,
    val isCritical: Boolean
)
