/*
 * Classifies score rows by the text of their level and turns each level into an emoji, a colour
 * and card tints. These helpers feed the timeline rows here, the report-card counts and the today
 * tab. ScoresTab shows every row, or the rows of one subject chosen with filter chips, as a
 * vertical timeline. Each row goes through ScoreTimelineItem, ScoreTimelineCard and scoreVisualOf
 * to TimelineScoreRow.
 */
package com.veltevio.veltevio.ui.tabs

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.*
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.veltevio.veltevio.models.*
import com.veltevio.veltevio.utils.toPersianDigits

// Score rows also carry effort cards ("کارت") and discipline entries; see AttentionService.getScoreValue.
internal fun isNegativeScore(level: String) = level.contains("منفی") || level.contains("تکمیلی") || level.contains("اخلاق")

/**
 * Matches on a substring, so any level that mentions کارت counts as an effort card wherever the
 * word appears.
 */
internal fun isEffortCardScore(level: String) = level.contains("کارت")

/**
 * The order of the branches decides the result. Negatives are tested first, so a negative level
 * returns -1 even if it also contains a grade word. "خیلی خوب" comes before "خوب", which it
 * contains. Effort cards and unknown texts fall through to 0.
 */
internal fun levelValueOf(level: String): Int = when {
    isNegativeScore(level) -> -1
    level.contains("خیلی خوب") -> 4
    level.contains("خوب") -> 3
    level.contains("قابل قبول") -> 2
    level.contains("نیاز به تلاش") || level.contains("نیازمند") -> 1
    else -> 0
}

/**
 * Effort cards are tested before levelValueOf, so they get the medal and their own colour instead
 * of the 0 case. The background and border reuse the chosen colour at alpha 0.06 and 0.3, and the
 * shown level text is trimmed.
 */
internal fun scoreVisualOf(level: String): ScoreVisual {
    val (emoji, color) = when {
        isEffortCardScore(level) -> "🏅" to Color(0xFF9333EA)
        else -> when (levelValueOf(level)) {
            4 -> "🌟" to ColorExcellent
            3 -> "👍" to ColorGood
            2 -> "🙂" to ColorAcceptable
            1 -> "💪" to ColorNeedsEffort
            -1 -> "⚠️" to ColorNeedsEffort
            else -> "📝" to TextSecondary
        }
    }
    return ScoreVisual(emoji, color, level.trim(), color.copy(alpha = 0.06f), color.copy(alpha = 0.3f))
}

@Composable
internal fun EmptyTabMessage(text: String, emoji: String = "📭") {
    Column(Modifier.fillMaxWidth().padding(vertical = 64.dp, horizontal = 24.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        Text(emoji, fontSize = 44.sp)
        Spacer(Modifier.height(12.dp))
        Text(text, color = TextSecondary, fontSize = 15.sp, textAlign = TextAlign.Center)
    }
}

@Composable
internal fun TimelineScoreRow(score: ScoreModel, emoji: String, color: Color, levelText: String, background: Color, border: Color, isFirst: Boolean, isLast: Boolean) {
    // IntrinsicSize.Min gives the row the card's height, so the 24dp rail beside it can
    // fillMaxHeight and draw its line from the top edge to the bottom edge.
    Row(Modifier.fillMaxWidth().height(IntrinsicSize.Min).padding(horizontal = 12.dp)) {
        Box(Modifier.width(24.dp).fillMaxHeight().drawBehind {
            // The dot sits 32dp below the top of the rail. The line above it is skipped for the
            // first row and the line below for the last, so the rails of neighbouring rows join
            // into one unbroken line.
            val c = Offset(size.width / 2, 32.dp.toPx())
            if (!isFirst) drawLine(TextHint, Offset(c.x, 0f), c, 2.dp.toPx())
            if (!isLast) drawLine(TextHint, c, Offset(c.x, size.height), 2.dp.toPx())
            drawCircle(color, 6.dp.toPx(), c)
        })
        Card(
            Modifier.weight(1f).padding(vertical = 6.dp),
            shape = RoundedCornerShape(14.dp),
            colors = CardDefaults.cardColors(containerColor = background),
            border = BorderStroke(1.dp, border)
        ) {
            Row(Modifier.padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
                Text(emoji, fontSize = 26.sp)
                Spacer(Modifier.width(10.dp))
                Column(Modifier.weight(1f)) {
                    Text(score.subjectName, color = TextPrimary, fontSize = 15.sp, fontWeight = FontWeight.Bold)
                    // The topic and description lines only appear when the score has them, so
                    // cards differ in height, and the rail follows that height.
                    if (score.hasTopic) Text(score.topicName, color = TextSecondary, fontSize = 12.sp)
                    if (score.description.isNotBlank()) Text(score.description, color = TextSecondary, fontSize = 12.sp)
                    Text(score.date.toPersianDigits(), color = TextHint, fontSize = 11.sp)
                }
                Text(levelText, color = color, fontSize = 13.sp, fontWeight = FontWeight.Bold)
            }
        }
    }
}

@Composable
fun ScoresTab(allScores: List<ScoreModel>) {
    // Held with remember rather than rememberSaveable, so the chosen subject resets to "همه" when
    // the composition is recreated.
    val selected = remember { mutableStateOf("همه") }
    // "همه" is always the first chip, followed by each subject name once, in the order it first
    // appears.
    val subjects = remember(allScores) { listOf("همه") + allScores.map { it.subjectName }.distinct() }
    // Filtered anew on every recomposition. Picking a chip changes selected, which recomposes and
    // narrows shown.
    val shown = if (selected.value == "همه") allScores else allScores.filter { it.subjectName == selected.value }
    Column(Modifier.fillMaxSize()) {
        LazyRow(contentPadding = PaddingValues(12.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            items(
                subjects.size,
                key = ItemKeyAt({ it }, subjects),
                contentType = ItemContentTypeAt(NoContentType, subjects)
            ) { i -> FilterChipListItem(subjects, selected)(this, i) }
        }
        // The empty message replaces the list instead of sitting above it, which is what happens
        // in ReportCardTab and TodayTab.
        if (shown.isEmpty()) EmptyTabMessage("نمره‌ای ثبت نشده است")
        else LazyColumn(Modifier.fillMaxSize(), contentPadding = PaddingValues(bottom = 16.dp)) {
            items(
                shown.size,
                key = IndexedItemKeyAt({ i, _ -> i }, shown),
                contentType = IndexedNoContentType(shown)
            ) { i -> ScoreTimelineItem(shown, shown)(this, i) }
        }
    }
}

@Composable
internal fun ScoreTimelineCard(score: ScoreModel, isFirst: Boolean, isLast: Boolean) {
    val v = scoreVisualOf(score.scoreLevel)
    TimelineScoreRow(score, v.emoji, v.color, v.levelText, v.cardBackground, v.cardBorder, isFirst, isLast)
}
