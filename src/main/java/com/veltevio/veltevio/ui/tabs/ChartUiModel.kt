/*
 * Groups a subject's list of chart points with trend and final-grade text.
 */
package com.veltevio.veltevio.ui.tabs

data class ChartUiModel(
    val subjectName: String,
    val points: List<ChartPoint>,
    val trend: String,
    val finalGrade: String
)
