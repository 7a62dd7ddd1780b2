package com.veltevio.veltevio.models

import androidx.compose.ui.graphics.Color

/**
 * Data class que define un objeto inmutable.
 *
 * 1. val: solo permite iniciar una vez.
 * 2. copy(): permite fabricar nuevas versiones del objeto en base al original.
 */

data class MedalModel(
    val title: String,
    val description: String,
    val subjectName: String,
    val date: String,
    val icon: String,
    val colorCode: Color,
    val textColor: Color,
    val isToday: Boolean
)
