/*
 * Turns a list of score records into per-subject warning cards. Each record's level text is mapped
 * to a number, records scoring 0 or less are dropped, and the rest are grouped by subject. For
 * each subject, the cumulative averages, the latest raw values and a least-squares slope decide
 * which AttentionModel cards are added. The collected cards are then de-duplicated by subject plus
 * title and sorted by date in descending order. The class has no fields, so repeated calls do not
 * affect each other.
 */
package com.veltevio.veltevio.logic

import androidx.compose.ui.graphics.Color
import com.veltevio.veltevio.models.AttentionModel
import com.veltevio.veltevio.models.ScoreModel

class AttentionService {

    private fun getScoreValue(scoreLevel: String?): Int {// تابع استاندارد برای تبدیل سطح نمره به عدد
        // Null or empty text gives 0, which calculateAttentions later discards along with every
        // other non-positive value.
        if (scoreLevel.isNullOrEmpty()) return 0
        val level = scoreLevel.trim()
        return when {
            // The -1 markers are checked first, so a text containing one of them is excluded even
            // if it also contains a grade word.
            level.contains("منفی") || level.contains("تکمیلی") || level.contains("اخلاق") -> -1
            // The "very good" phrase must be tested before plain "good", because the plain word is
            // a substring of it; the next branch also rejects the "very" word as a second guard.
            level.contains("خیلی خوب") -> 4
            level.contains("خوب") && !level.contains("خیلی") -> 3
            level.contains("قابل قبول") -> 2
            level.contains("نیاز به تلاش") || level.contains("نیازمند") -> 1
            else -> 0
        }
    }

    /**
     * Maps an average on the 1–4 scale to a band: for example 3.25 gives 4, 3.0 gives 3, 2.49
     * gives 2, and 1.49 gives 1.
     */
    private fun getStatusLvl(value: Float): Int = when {
        value >= 3.25f -> 4
        value >= 2.5f -> 3
        value >= 1.5f -> 2
        else -> 1
    }

    /**
     * Least-squares slope of the scores against their index 0..n-1. For [4,3,2]: sumX=3, sumY=9,
     * sumXY=7, sumXX=5, so the denominator is 3*5-9=6 and the numerator is 3*7-3*9=-6, giving a
     * slope of -1.
     */
    private fun calcSlope(scores: List<Float>): Float {
        val n = scores.size
        if (n < 2) return 0f
        var sumX = 0.0f; var sumY = 0.0f; var sumXY = 0.0f; var sumXX = 0.0f
        for (i in 0 until n) {
            sumX += i
            sumY += scores[i]
            sumXY += i * scores[i]
            sumXX += i * i
        }
        val denominator = n * sumXX - sumX * sumX
        // The denominator is n times the variance of the indices, so it is non-zero for n ≥ 2.
        // This check only protects against float rounding.
        if (kotlin.math.abs(denominator) < 0.000001) return 0f
        return (n * sumXY - sumX * sumY) / denominator
    }

    fun calculateAttentions(allScores: List<ScoreModel>?): List<AttentionModel> { // الگوریتم اصلی محاسبه
        if (allScores.isNullOrEmpty()) return emptyList()

        // Only values 1 to 4 survive this filter, so the averages and trend checks below never see
        // unrecognised or excluded entries.
        val filtered = allScores.filter { getScoreValue(it.scoreLevel) > 0 }
        // Reversing first means that, within each subject, index 0 holds that subject's last
        // record in allScores and the final index holds its first. Because of this, finalDate is
        // taken from the subject's first record in the input.
        val groupedBySubject = filtered.reversed().groupBy { it.subjectName }
        val tempAttentions = mutableListOf<AttentionModel>()

        for ((subjectName, records) in groupedBySubject) {
            val count = records.size
            if (count == 0) continue

            val values = records.map { getScoreValue(it.scoreLevel).toFloat() }
            val finalDate = records.last().date

            // Element i is the mean of values 0..i. For example, values [4,2] give [4.0, 3.0].
            val cumulativeAvgs = FloatArray(count)
            var currentSum = 0.0f
            for (i in 0 until count) {
                currentSum += values[i]
                cumulativeAvgs[i] = currentSum / (i + 1)
            }

            val mainAvg = cumulativeAvgs[count - 1]

            // وضعیت نیاز به تلاش
            if (mainAvg < 1.5f) { // نیاز به تلاش
                tempAttentions.add(
                    AttentionModel(
                        title = "نمره نهایی 'نیاز به تلاش'",
                        description = "میانگین نمرات شما در این درس در وضعیت بحرانی قرار دارد.",
                        subjectName = subjectName,
                        date = finalDate,
                        icon = "🚨",
                        containerColor = Color(0xFFFEE2E2),
                        contentColor = Color(0xFFB91C1C),
                        isCritical = true
                    )
                )
            }

            // وضعیت قابل قبول
            if (mainAvg in 1.5f..<2.5f) { // قابل قبول
                tempAttentions.add(
                    AttentionModel(
                        title = "نمره نهایی 'قابل قبول'",
                        description = "میانگین نمرات شما در این درس در مرز هشدار قرار دارد.",
                        subjectName = subjectName,
                        date = finalDate,
                        icon = "⚠️",
                        containerColor = Color(0xFFFFF3E0),
                        contentColor = Color(0xFFEF6C00),
                        isCritical = false
                    )
                )
            }

            // کاهش سطح نمرات
            if (count >= 2) {
                // Compares the band of the full average with the band before the newest value was
                // added. With [4,2] the bands are 3 and 4, so a drop card is added.
                val lastStatusLevel = getStatusLvl(cumulativeAvgs[count - 1])
                val prevStatusLevel = getStatusLvl(cumulativeAvgs[count - 2])
                if (lastStatusLevel < prevStatusLevel) {
                    tempAttentions.add(
                        AttentionModel(
                            title = "کاهش سطح نمره نهایی",
                            description = "سطح میانگین کل شما نسبت به ارزیابی‌های قبلی افت کرده است.",
                            subjectName = subjectName,
                            date = finalDate,
                            icon = "📉",
                            containerColor = Color(0xFFFFEDD5),
                            contentColor = Color(0xFFC2410C),
                            isCritical = false
                        )
                    )
                }
                // نمره ضعیف تکراری
                if (values[count - 1] == 1f && values[count - 2] == 1f) {
                    tempAttentions.add(
                        AttentionModel(
                            title = "تکرار نمره 'نیاز به تلاش'",
                            description = "نمره ضعیف در ارزیابی‌های اخیر تکرار شده است.",
                            subjectName = subjectName,
                            date = finalDate,
                            icon = "🔴",
                            containerColor = Color(0xFFFCE7F3),
                            contentColor = Color(0xFFBE123C),
                            isCritical = true
                        )
                    )
                }
            }

            // بررسی روند نزولی

            if (count >= 3) {
                // A strict decrease over the last three values, such as [4,3,2]. Equal neighbours
                // like [3,3,2] do not count.
                val fallingTwice = ( // بررسی می‌کنیم که آیا نمرات خام خود درس در انتها روند نزولی دارند یا خیر
                        values[count - 1] < values[count - 2] && values[count - 2] < values[count - 3]
                        )
                if (fallingTwice) {
                    tempAttentions.add(
                        AttentionModel(
                            title = "دو نمره خام کاهشی متوالی",
                            description = "نمرات شما در ارزیابی‌های اخیر به طور پیوسته در حال افت است.",
                            subjectName = subjectName,
                            date = finalDate,
                            icon = "⚠️",
                            containerColor = Color(0xFFFCE7F3),
                            contentColor = Color(0xFFBE123C),
                            isCritical = true
                        )
                    )
                }

                val slope = calcSlope(values)
                if (slope < -0.1f) {
                    tempAttentions.add(
                        AttentionModel(
                            title = "دارای خط روند کاهشی",
                            description = "نمودار پیشرفت شما نشان‌دهنده یک شیب منفی و افت تدریجی است.",
                            subjectName = subjectName,
                            date = finalDate,
                            icon = "📉",
                            containerColor = Color(0xFFF3E8FF),
                            contentColor = Color(0xFFBE185D),
                            isCritical = false
                        )
                    )
                }

                val lastRawScore = values[count - 1]
                // This is the plain mean of every value except the last one. With [4,4,3], the
                // past mean is 4 and 3 < 3.75, so the card is added.
                val avgOfAllPastRawScores = values.subList(0, count - 1).average().toFloat() // میانگین خام نمرات قبلی

                if (lastRawScore < avgOfAllPastRawScores - 0.25f) { // اختلاف قابل توجه
                    tempAttentions.add(
                        AttentionModel(
                            title = "نمره پایین‌تر از میانگین",
                            description = "نمره اخیر شما به شکل معناداری از میانگین قبلی‌تان پایین‌تر است.",
                            subjectName = subjectName,
                            date = finalDate,
                            icon = "📊",
                            containerColor = Color(0xFFE0E7FF),
                            contentColor = Color(0xFF7E22CE),
                            isCritical = false
                        )
                    )
                }
            }
        }

        // حذف رکوردهای تکراری و مرتب‌سازی
        return tempAttentions
            .filterIndexed { index, attention ->
                val key = attention.subjectName + attention.title
                // Keeps only the first card for each subject-plus-title string. Each lookup
                // rescans the whole list, so this step costs quadratic time in the number of
                // cards.
                tempAttentions.indexOfFirst { it.subjectName + it.title == key } == index
            }
            .sortedWith(compareByDescending<AttentionModel> { it.date }.thenByDescending { it.isCritical })
    }
}
