/*
 * Holds one subject's counts for four grade levels and derives a total, a weighted average, a
 * status label and a color, recomputed on each read; the color depends on the label text.
 */
package com.veltevio.veltevio.ui.tabs

import androidx.compose.ui.graphics.Color

data class SubjectReport(
    val subjectName: String,
    val countExcellent: Int,
    val countGood: Int,
    val countAcceptable: Int,
    val countNeedsEffort: Int,
    val totalEffortCards: Int
) {
    val totalGrades: Int
        get() = countExcellent + countGood + countAcceptable + countNeedsEffort

    val average: Float
        get() {
            // Without grades, returns 0 to avoid dividing by zero.
            if (totalGrades == 0) return 0f
            // محاسبه میانگین
            return (countExcellent * 4 + countGood * 3 + countAcceptable * 2 + countNeedsEffort * 1).toFloat() / totalGrades
        }

    val finalStatus: String
        get() {
            if (totalGrades == 0) return "نامشخص"
            // Thresholds are checked from highest down, so 3.67 gets the first label.
            return when {
                average >= 3.25 -> "خیلی خوب"
                average >= 2.5 -> "خوب"
                average >= 1.5 -> "قابل قبول"
                else -> "نیاز به تلاش"
            }
        }

    /**
     * Labels must match finalStatus exactly; the zero-grade label falls to TextHint.
     */
    val finalStatusColor: Color
        get() = when (finalStatus) {
            "خیلی خوب" -> ColorExcellent
            "خوب" -> ColorGood
            "قابل قبول" -> ColorAcceptable
            "نیاز به تلاش" -> ColorNeedsEffort
            else -> TextHint
        }
}
