/*
 * Holds one chart point: a float value with its date, label and position index.
 */
package com.veltevio.veltevio.models

data class ChartDataPoint(
    val value: Float,
    val date: String,
    val label: String,
    val index: Int
)
