/*
 * Awards achievement medals from a student's graded scores. calculateMedals turns each text grade
 * level into a number through getScoreValue, drops levels worth zero or less, orders the rest by
 * date and groups them by subject. Each subject with at least two scores runs through eight check
 * methods in turn. Each check appends through addMedal, which skips duplicates and marks a medal
 * as new when its date equals the fixed today string. Medals come back newest first.
 */
package com.veltevio.veltevio.logic

import androidx.compose.ui.graphics.Color
import com.veltevio.veltevio.models.MedalModel
import com.veltevio.veltevio.models.ScoreModel
import kotlin.math.abs

class MedalService {

    // تاریخ امروز به صورت مقدار ثابت
    private fun getTodayPersianDate(): String {
        return "1402/01/01"
    }

    /**
     * Matches by substring, so the order of the tests matters. The negative keywords win over all
     * others. The 4-point phrase is tested before the 3-point one, and the 3-point test also
     * excludes the 4-point prefix word. Null, empty or unmatched text gives 0.
     */
    private fun getScoreValue(scoreLevel: String?): Int {
        if (scoreLevel.isNullOrEmpty()) return 0
        val level = scoreLevel.trim()

        if (level.contains("منفی") || level.contains("تکمیلی") || level.contains("اخلاق")) return -1
        if (level.contains("خیلی خوب")) return 4
        if (level.contains("خوب") && !level.contains("خیلی")) return 3
        if (level.contains("قابل قبول")) return 2
        if (level.contains("نیاز به تلاش") || level.contains("نیازمند")) return 1

        return 0
    }

    fun calculateMedals(allScores: List<ScoreModel>?): List<MedalModel> {
        val medals = mutableListOf<MedalModel>()
        if (allScores.isNullOrEmpty()) return medals

        val todayPDate = getTodayPersianDate()

        // Only values 1 to 4 survive. Sorting compares date strings, which follows calendar order
        // only while the dates share a fixed-width form like the one above.
        val validScores = allScores.filter { getScoreValue(it.scoreLevel) > 0 }.sortedBy { it.date }

        val grouped = validScores.groupBy { it.subjectName }

        for ((subject, scores) in grouped) {
            // Several checks read index scores.size - 2, which needs at least two scores.
            if (scores.size < 2) continue

            checkLevelUp(scores, medals, todayPDate)
            checkTwoVeryGood(scores, medals, todayPDate)
            checkConsecutiveImprovement(scores, medals, todayPDate)
            checkTrendLine(scores, medals, todayPDate)
            checkAboveAverage(scores, medals, todayPDate)
            checkComeback(scores, medals, todayPDate)
            checkConsistency(scores, medals, todayPDate)
            checkGoldCard(scores, medals, todayPDate)
        }

        return medals.sortedByDescending { it.date }
    }

    /**
     * Skips values of zero or less and returns 0.0 when none remain.
     */
    private fun calculateAverage(scores: List<ScoreModel>): Double {
        var sum = 0.0
        var count = 0
        for (s in scores) {
            val v = getScoreValue(s.scoreLevel)
            if (v > 0) { sum += v; count++ }
        }
        return if (count > 0) sum / count else 0.0
    }

    private fun getLevelTitle(average: Double): String {
        return when {
            average >= 3.5 -> "خیلی خوب"
            average >= 2.5 -> "خوب"
            average >= 1.5 -> "قابل قبول"
            else -> "نیاز به تلاش"
        }
    }

    /**
     * Compares the band of the mean without the latest score to the band with it. For values 2
     * then 4, the mean moves from 2.0 (band 2) to 3.0 (band 3), so a medal naming both band titles
     * is added.
     */
    private fun checkLevelUp(scores: List<ScoreModel>, medals: MutableList<MedalModel>, today: String) {
        val latestScore = scores.last()
        val totalAverageExceptLast = calculateAverage(scores.dropLast(1))
        val levelAvgBefore = getLevelValueFromAvg(totalAverageExceptLast)
        val totalAverage = calculateAverage(scores)
        val levelAvgAfter = getLevelValueFromAvg(totalAverage)

        if (levelAvgAfter > levelAvgBefore) {
            val fromLevel = getLevelTitle(totalAverageExceptLast)
            val toLevel = getLevelTitle(totalAverage)
            addMedal(medals, "ارتقای سطح", "ارتقای سطح از $fromLevel به $toLevel", latestScore, "🥇", Color(0xFFF3E5F5), Color(0xFF7B1FA2), today)
        }
    }

    /**
     * Uses the same thresholds as getLevelTitle, but a mean of exactly 0 maps to 0 instead of the
     * lowest band.
     */
    private fun getLevelValueFromAvg(average: Double): Int {
        return when {
            average >= 3.5 -> 4
            average >= 2.5 -> 3
            average >= 1.5 -> 2
            average > 0 -> 1
            else -> 0
        }
    }

    private fun checkTwoVeryGood(scores: List<ScoreModel>, medals: MutableList<MedalModel>, today: String) {
        val last = scores.last()
        val prev = scores[scores.size - 2]
        if (getScoreValue(last.scoreLevel) == 4 && getScoreValue(prev.scoreLevel) == 4) {
            addMedal(medals, "ستاره طلایی", "کسب دو نمره 'خیلی خوب' پیاپی", last, "⭐", Color(0xFFE1F5FE), Color(0xFF0288D1), today)
        }
    }

    private fun checkConsecutiveImprovement(scores: List<ScoreModel>, medals: MutableList<MedalModel>, today: String) {
        val last = scores.last()
        val prev = scores[scores.size - 2]
        val vL = getScoreValue(last.scoreLevel)
        val vP = getScoreValue(prev.scoreLevel)
        // A repeated top value of 4 also qualifies, so a score already at the ceiling still earns
        // this medal.
        val ok = (vL > vP) || (vL == 4 && vP == 4)
        if (ok) {
            addMedal(medals, "رشد نمرات", "دو نمره صعودی متوالی", last, "🚀", Color(0xFFE0F2F1), Color(0xFF00695C), today)
        }
    }

    private fun checkTrendLine(scores: List<ScoreModel>, medals: MutableList<MedalModel>, today: String) {
        // Fits a least-squares line over position and value. Values 2, 3, 4 give a slope of 1.0,
        // above the 0.1 threshold.
        if (scores.size < 3) return
        val values = scores.map { getScoreValue(it.scoreLevel).toFloat() }
        if (calculateSlope(values) > 0.1) {
            addMedal(medals, "روند صعودی", "نمودار پیشرفت شما صعودی است", scores.last(), "📈", Color(0xFFF3E5F5), Color(0xFF7B1FA2), today)
        }
    }

    private fun checkAboveAverage(scores: List<ScoreModel>, medals: MutableList<MedalModel>, today: String) {
        if (scores.size < 3) return
        val last = scores.last()
        val currentVal = getScoreValue(last.scoreLevel)
        // For values 2, 2, 3 the earlier mean is 2.0, and 3 exceeds 2.25, so the medal is added.
        val prevAvg = scores.dropLast(1).map { getScoreValue(it.scoreLevel) }.average()
        if (currentVal > prevAvg + 0.25) {
            addMedal(medals, "فراتر از میانگین", "عملکردی بهتر از میانگین خودتان", last, "🎯", Color(0xFFE0F2F1), Color(0xFF00695C), today)
        }
    }

    private fun checkComeback(scores: List<ScoreModel>, medals: MutableList<MedalModel>, today: String) {
        val latestScore = scores.last()
        val previousScore = scores[scores.size - 2]
        val prevVal = getScoreValue(previousScore.scoreLevel)
        val currVal = getScoreValue(latestScore.scoreLevel)
        // Triggers when the previous value is 2 or lower and the latest is 3 or higher, for
        // example 2 followed by 3.
        if (prevVal <= 2 && currVal >= 3) {
            addMedal(medals, "بازگشت قهرمانانه", "جبران عالی از ${previousScore.scoreLevel}", latestScore, "🦸", Color(0xFFFFEBEE), Color(0xFFC62828), today)
        }
    }

    private fun checkConsistency(scores: List<ScoreModel>, medals: MutableList<MedalModel>, today: String) {
        if (scores.size < 3) return
        // The medal takes the date of the last of the three scores.
        val lastThree = scores.takeLast(3)
        val allGood = lastThree.all { getScoreValue(it.scoreLevel) >= 3 }
        if (allGood) {
            addMedal(medals, "مدال ثبات", "سه نمره خوب متوالی", lastThree.last(), "✨", Color(0xFFF1F8E9), Color(0xFF33691E), today)
        }
    }

    private fun checkGoldCard(scores: List<ScoreModel>, medals: MutableList<MedalModel>, today: String) {
        // Needs a mean of at least 3.5 over all of the subject's scores; values 4, 4, 3 give 3.67.
        val sum = scores.sumOf { getScoreValue(it.scoreLevel) }
        if (scores.isNotEmpty() && (sum.toDouble() / scores.size) >= 3.5) {
            addMedal(medals, "کارت طلایی", "نمره نهایی خیلی خوب", scores.last(), "🎫", Color(0xFFF3E5F5), Color(0xFF7B1FA2), today)
        }
    }

    private fun addMedal(list: MutableList<MedalModel>, title: String, desc: String, score: ScoreModel, icon: String, bg: Color, txt: Color, today: String) {
        // Allows one medal per subject, title and score date.
        val exists = list.any { it.subjectName == score.subjectName && it.title == title && it.date == score.date }
        if (!exists) {
            // Trims both sides so that surrounding spaces in stored dates do not prevent the new
            // flag.
            val isNew = score.date.trim() == today.trim()
            list.add(MedalModel(title, desc, score.subjectName, score.date, icon, bg, txt, isNew))
        }
    }

    private fun calculateSlope(scores: List<Float>): Float {
        // Uses positions 0 to n-1 as x values. Fewer than two points, or a near-zero denominator,
        // gives a slope of 0.
        val n = scores.size
        if (n < 2) return 0f
        var sumX = 0f; var sumY = 0f; var sumXY = 0f; var sumX2 = 0f
        for (i in 0 until n) {
            sumX += i; sumY += scores[i]; sumXY += i * scores[i]; sumX2 += i * i
        }
        val denominator = n * sumX2 - sumX * sumX
        if (abs(denominator) < 0.000001) return 0f
        return (n * sumXY - sumX * sumY) / denominator
    }
}
