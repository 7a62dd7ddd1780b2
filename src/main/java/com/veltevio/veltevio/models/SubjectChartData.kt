/*
 * Holds one subject's chart points and status, both changeable after creation.
 */
package com.veltevio.veltevio.models

data class SubjectChartData(
    val subjectName: String,
    var currentStatus: String = "",
    val points: MutableList<ChartDataPoint> = mutableListOf()
)
