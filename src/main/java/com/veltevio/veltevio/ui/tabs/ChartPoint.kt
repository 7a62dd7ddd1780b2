/*
 * Holds one chart sample: a float value paired with a date string.
 */
package com.veltevio.veltevio.ui.tabs

data class ChartPoint(val value: Float, val date: String)
