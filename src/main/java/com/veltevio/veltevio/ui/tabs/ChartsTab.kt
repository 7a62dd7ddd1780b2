/*
 * Turns raw score rows into one line chart per subject, each with a trend label and a final grade.
 * chartsOf drops rows without a positive level value, orders them by date and groups them by
 * subject. It then compares the later half of each series against the earlier half. ChartsTab
 * caches that result for each score list, and SubjectChartCard draws each series on a four-level
 * grid, colored by the final grade.
 */
package com.veltevio.veltevio.ui.tabs

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.*
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.veltevio.veltevio.models.*
import com.veltevio.veltevio.utils.toPersianDigits

/**
 * Taking asReversed before the stable sortedBy means rows with equal dates keep reverse input
 * order. groupBy then keeps subjects in order of first appearance after sorting.
 */
private fun chartsOf(allScores: List<ScoreModel>): List<ChartUiModel> =
    allScores.asReversed().filter { levelValueOf(it.scoreLevel) > 0 }.sortedBy { it.date }.groupBy { it.subjectName }
        .map { (subject, rows) ->
            val values = rows.map { levelValueOf(it.scoreLevel).toFloat() }
            // With an odd count the middle value is left out: 5 values give half 2, comparing the
            // last 2 with the first 2.
            val half = values.size / 2
            // A single value gives half 0 and so a steady trend. For example, 1, 2, 3, 4 average
            // 1.5 then 3.5, so diff is 2 and the trend rises.
            val diff = if (half == 0) 0.0 else values.takeLast(half).average() - values.take(half).average()
            // Differences within ±0.1 count as steady.
            val trend = when { diff > 0.1 -> "صعودی"; diff < -0.1 -> "نزولی"; else -> "ثابت" }
            ChartUiModel(subject, rows.map { ChartPoint(levelValueOf(it.scoreLevel).toFloat(), it.date) }, trend, subjectReportOf(subject, rows).finalStatus)
        }

@Composable
fun ChartsTab(allScores: List<ScoreModel>) {
    // Recomputed only when allScores changes, not on every recomposition.
    val charts = remember(allScores) { chartsOf(allScores) }
    // Also reached when scores exist but none has a positive level value.
    if (charts.isEmpty()) {
        EmptyTabMessage("هنوز نمره‌ای برای نمودار ثبت نشده است", "📈")
        return
    }
    LazyColumn(Modifier.fillMaxSize(), contentPadding = PaddingValues(12.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        // Subject names are unique here because each chart comes from one groupBy bucket.
        items(
            charts.size,
            key = ItemKeyAt({ it.subjectName }, charts),
            contentType = ItemContentTypeAt(NoContentType, charts)
        ) { i -> SubjectChartItem(charts)(this, i) }
    }
}

/**
 * Any grade string other than these three gets the needs-effort color.
 */
private fun gradeColor(grade: String) = when (grade) {
    "خیلی خوب" -> ColorExcellent
    "خوب" -> ColorGood
    "قابل قبول" -> ColorAcceptable
    else -> ColorNeedsEffort
}

@Composable
internal fun SubjectChartCard(chart: ChartUiModel) {
    val trendColor = when (chart.trend) { "صعودی" -> ColorExcellent; "نزولی" -> ColorNeedsEffort; else -> TextSecondary }
    val lineColor = gradeColor(chart.finalGrade)
    Card(Modifier.fillMaxWidth(), shape = RoundedCornerShape(16.dp), colors = CardDefaults.cardColors(containerColor = Color.White), elevation = CardDefaults.cardElevation(1.dp)) {
        Column(Modifier.padding(14.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(chart.subjectName, Modifier.weight(1f), color = TextPrimary, fontSize = 16.sp, fontWeight = FontWeight.Bold)
                Text(
                    "روند: ${chart.trend}", Modifier.background(trendColor.copy(alpha = 0.12f), RoundedCornerShape(50)).padding(horizontal = 10.dp, vertical = 3.dp),
                    color = trendColor, fontSize = 12.sp
                )
            }
            Spacer(Modifier.height(10.dp))
            Canvas(Modifier.fillMaxWidth().height(140.dp)) {
                val pad = 12.dp.toPx()
                val w = size.width - 2 * pad
                val h = size.height - 2 * pad
                // Maps level 4 to the top padding edge and level 1 to the bottom one, so 2.5 lands
                // halfway.
                fun y(v: Float) = pad + (4f - v) / 3f * h
                for (level in 1..4) drawLine(TextHint.copy(alpha = 0.35f), Offset(pad, y(level.toFloat())), Offset(size.width - pad, y(level.toFloat())), 1.dp.toPx())
                val n = chart.points.size
                // A single point is centered; otherwise points are spread evenly, so 3 points sit
                // at the left edge, the middle and the right edge of the padded area.
                val pts = chart.points.mapIndexed { i, p -> Offset(if (n < 2) size.width / 2 else pad + w * i / (n - 1), y(p.value)) }
                pts.zipWithNext { a, b -> drawLine(lineColor, a, b, 3.dp.toPx()) }
                // Dots are drawn after the lines so they cover the joints, each with a white
                // center.
                pts.forEach { drawCircle(lineColor, 5.dp.toPx(), it); drawCircle(Color.White, 2.dp.toPx(), it) }
            }
            Spacer(Modifier.height(8.dp))
            Row {
                Text("نمره نهایی: ", color = TextSecondary, fontSize = 13.sp)
                Text(chart.finalGrade, color = lineColor, fontSize = 13.sp, fontWeight = FontWeight.Bold)
                Spacer(Modifier.weight(1f))
                Text("${chart.points.size} نمره".toPersianDigits(), color = TextHint, fontSize = 12.sp)
            }
        }
    }
}
