/*
 * Shows the scores dated today: a header of counts, then a timeline of today's graded rows. It
 * reuses the level helpers and TimelineScoreRow from ScoresTab. The shared StatBox, also used by
 * the report-card header and subject cards, is defined here.
 */
package com.veltevio.veltevio.ui.tabs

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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.veltevio.veltevio.models.*
import com.veltevio.veltevio.utils.persianDate
import com.veltevio.veltevio.utils.toPersianDigits

@Composable
fun TodayTab(allScores: List<ScoreModel>) {
    // Remembered once per composition, so a screen left open past midnight keeps the earlier date
    // until it is recreated.
    val today = remember { persianDate() }
    // Matches text exactly after trimming. Score dates must therefore be in persianDate's
    // yyyy/MM/dd form with ASCII digits to count as today.
    val todayRows = allScores.filter { it.date.trim() == today }
    // Only levels valued 1 to 4 are listed. For example, today's rows خوب, a کارت row and a منفی
    // row give one listed score and a header of 1, 1 and 1.
    val todayScores = todayRows.filter { levelValueOf(it.scoreLevel) > 0 }
    val effortCardsToday = todayRows.count { isEffortCardScore(it.scoreLevel) }
    val disciplineToday = todayRows.count { isNegativeScore(it.scoreLevel) }
    LazyColumn(Modifier.fillMaxSize(), contentPadding = PaddingValues(bottom = 16.dp)) {
        item { TodayHeaderItem(today, todayScores, effortCardsToday, disciplineToday)(this) }
        // Effort cards and discipline rows are not listed, so this message can show while the
        // header counts them.
        if (todayScores.isEmpty()) item { EmptyTabMessage("امروز نمره‌ای ثبت نشده است") }
        items(
            todayScores.size,
            key = IndexedItemKeyAt({ i, _ -> i }, todayScores),
            contentType = IndexedNoContentType(todayScores)
        ) { i -> TodayTimelineItem(todayScores, todayScores)(this, i) }
    }
}

@Composable
internal fun RowScope.StatBox(value: Int, label: String, color: Color) {
    Column(
        Modifier.weight(1f).background(color.copy(alpha = 0.1f), RoundedCornerShape(12.dp)).padding(vertical = 10.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(value.toString().toPersianDigits(), color = color, fontSize = 20.sp, fontWeight = FontWeight.Bold)
        Text(label, color = TextSecondary, fontSize = 11.sp)
    }
}

@Composable
internal fun TodayHeader(todayDate: String, scoresCount: Int, effortCardsToday: Int, disciplineToday: Int) {
    Card(
        Modifier.fillMaxWidth().padding(12.dp),
        shape = RoundedCornerShape(18.dp),
        colors = CardDefaults.cardColors(containerColor = Color.White),
        elevation = CardDefaults.cardElevation(2.dp)
    ) {
        Column(Modifier.padding(16.dp)) {
            Text("گزارش امروز", color = TextPrimary, fontSize = 18.sp, fontWeight = FontWeight.Bold)
            Text(todayDate.toPersianDigits(), color = TextSecondary, fontSize = 13.sp)
            Spacer(Modifier.height(12.dp))
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                StatBox(scoresCount, "نمره", ColorGood)
                StatBox(effortCardsToday, "کارت تلاش", ColorExcellent)
                StatBox(disciplineToday, "انضباطی", ColorNeedsEffort)
            }
        }
    }
}

/**
 * Copies the fields of scoreVisualOf into a TodayVisual, so both tabs give a level the same emoji,
 * colour and tints.
 */
private fun todayVisualOf(level: String) = scoreVisualOf(level).run { TodayVisual(emoji, color, levelText, cardBackground, cardBorder) }

@Composable
internal fun TodayTimelineCard(score: ScoreModel, isFirst: Boolean, isLast: Boolean) {
    val v = todayVisualOf(score.scoreLevel)
    TimelineScoreRow(score, v.emoji, v.color, v.levelText, v.cardBackground, v.cardBorder, isFirst, isLast)
}
