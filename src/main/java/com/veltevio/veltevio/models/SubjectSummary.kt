/*
 * Stores how many entries a subject has at each of four grade levels, shows those counts in
 * Persian digits, and turns them into a weighted-average label and a matching color.
 */
package com.veltevio.veltevio.models

import androidx.compose.ui.graphics.Color

data class SubjectSummary(
    val subjectName: String,
    val veryGoodCount: Int,
    val goodCount: Int,
    val acceptableCount: Int,
    val needsEffortCount: Int
) {
    // Helper properties to get the final values in Persian
    private fun toPersianDigits(input: String): String {
        // Swaps each ASCII digit for its Persian digit one at a time; other characters stay
        // unchanged.
        return input.replace("0", "۰").replace("1", "۱").replace("2", "۲")
            .replace("3", "۳").replace("4", "۴").replace("5", "۵")
            .replace("6", "۶").replace("7", "۷").replace("8", "۸").replace("9", "۹")
    }

    val veryGoodCountFa get() = toPersianDigits(veryGoodCount.toString())
    val goodCountFa get() = toPersianDigits(goodCount.toString())
    val acceptableCountFa get() = toPersianDigits(acceptableCount.toString())
    val needsEffortCountFa get() = toPersianDigits(needsEffortCount.toString())

    // Calculates the weighted average grade
    val finalGrade: String
        get() {
            val totalEntries = veryGoodCount + goodCount + acceptableCount + needsEffortCount
            // With no entries there is nothing to average, so this returns the placeholder instead
            // of dividing by zero.
            if (totalEntries == 0) return "---"
            // Weighting: Very Good(4), Good(3), Acceptable(2), Needs Effort(1)
            val score = (veryGoodCount * 4.0 + goodCount * 3.0 + acceptableCount * 2.0 + needsEffortCount * 1.0) / totalEntries
            // Example: 2 very good, 1 good and 1 needs effort give (8+3+1)/4 = 3.0, which lands in
            // the 2.5 band as "خوب".
            return when {
                score >= 3.5 -> "خیلی خوب"
                score >= 2.5 -> "خوب"
                score >= 1.5 -> "قابل قبول"
                else -> "نیاز به تلاش"
            }
        }

    /**
     * The color is chosen by the exact label text from finalGrade, so any label change there must
     * be made here too; "---" falls through to red.
     */
    val finalGradeColor: Color
        get() = when (finalGrade) {
            "خیلی خوب" -> Color(0xFF4CAF50) // Green
            "خوب" -> Color(0xFF2196F3) // Blue
            "قابل قبول" -> Color(0xFFFFC107) // Amber
            else -> Color(0xFFF44336) // Red
        }
}
