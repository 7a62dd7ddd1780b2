/*
 * Lists per-subject analysis cards under a header with the subject count, or shows a placeholder
 * when the list is empty. Each card has the final grade, then a bar strip and scrollable score
 * chips built from paired scores and dates, then any non-blank reasoning, recommendation and stats
 * lines. All of these are tinted with one color taken from the subject's colorCode.
 */
package com.veltevio.veltevio.ui.tabs

import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.*
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.veltevio.veltevio.models.*
import com.veltevio.veltevio.utils.toPersianDigits

@Composable
fun AnalysisTab(analysisData: List<AnalysisSubjectModel>) {
    ListTabColumn {
        item { ListTabHeader("🧠", "تحلیل دروس", "${analysisData.size} درس تحلیل شده".toPersianDigits()) }
        if (analysisData.isEmpty()) item { ListTabEmpty("🧠", "هنوز تحلیلی در دسترس نیست", "با ثبت نمره‌های بیشتر، تحلیل و پیشنهاد هر درس اینجا نمایش داده می‌شود.") }
        items(analysisData.size) { i -> AnalysisCard(analysisData[i]) }
    }
}

@Composable
private fun AnalysisCard(a: AnalysisSubjectModel) {
    // This single color tints the grade pill, the bars and the chips alike, so the whole card
    // shares one accent.
    val color = listTabColor(a.colorCode, TextSecondary)
    ListTabCard {
        Column(Modifier.padding(14.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(a.subjectName, color = TextPrimary, fontSize = 15.sp, fontWeight = FontWeight.Bold, modifier = Modifier.weight(1f))
                Text(
                    a.finalGrade, color = color, fontSize = 13.sp, fontWeight = FontWeight.Bold,
                    modifier = Modifier.background(color.copy(alpha = 0.12f), RoundedCornerShape(50)).padding(horizontal = 10.dp, vertical = 4.dp)
                )
            }
            // Scores and dates are paired by index, so only the shorter length is used; 5 scores
            // with 3 dates give 3 bars and 3 chips.
            val n = minOf(a.dates.size, a.scores.size)
            // If either list is empty, the whole bars-and-chips block is skipped.
            if (n > 0) {
                Spacer(Modifier.height(10.dp))
                ListTabBars(a.scores.take(n), color)
                // The chips scroll sideways, so a long history does not overflow the card width.
                Row(Modifier.horizontalScroll(rememberScrollState()).padding(top = 8.dp), horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                    for (i in 0 until n) Column(
                        Modifier.background(color.copy(alpha = 0.08f), RoundedCornerShape(10.dp)).padding(8.dp, 4.dp),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Text(a.scores[i].listTabScore(), color = color, fontSize = 13.sp, fontWeight = FontWeight.Bold)
                        Text(a.dates[i].toPersianDigits(), color = TextHint, fontSize = 10.sp)
                    }
                }
            }
            // The lines appear in this fixed order with their labels, and a blank text drops its
            // line instead of showing a bare label.
            listOf("تحلیل" to a.reasoning, "پیشنهاد" to a.recommendation, "آمار" to a.stats).forEach { (label, text) ->
                if (text.isNotBlank()) Text("$label: $text", color = TextSecondary, fontSize = 12.sp, modifier = Modifier.padding(top = 8.dp))
            }
        }
    }
}
