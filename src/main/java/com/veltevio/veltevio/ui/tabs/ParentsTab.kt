package com.veltevio.veltevio.ui.tabs

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.*
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.veltevio.veltevio.models.*
import com.veltevio.veltevio.utils.toPersianDigits

@Composable
fun ParentsTab(interactions: List<ParentInteractionModel>) {
    val latest = interactions.maxByOrNull { it.date + " " + it.time }?.date ?: "-"
    ListTabColumn {
        item {
            ParentsHeaderItem(
                interactions.size, interactions.count { it.type == "meeting_request" },
                interactions.count { it.type == "meeting_done" }, interactions.count { it.type == "message" }, latest
            )(this)
        }
        if (interactions.isEmpty()) item { ListTabEmpty("💬", "هنوز ارتباطی ثبت نشده است", "درخواست‌های جلسه و پیام‌های مدرسه به اولیا اینجا نمایش داده می‌شود.") }
        items(
            interactions.size,
            key = IndexedItemKeyAt({ i, _ -> i }, interactions),
            contentType = IndexedNoContentType(interactions)
        ) { i -> ParentTimelineItem(interactions, interactions)(this, i) }
    }
}

@Composable
internal fun ParentsHeader(totalInteractions: Int, meetingRequests: Int, doneMeetings: Int, textMessages: Int, latestDate: String) {
    ListTabHeader(
        "👨‍👩‍👦", "ارتباط با اولیا", "${totalInteractions} مورد · آخرین: $latestDate".toPersianDigits(),
        listOf(Triple(meetingRequests, "درخواست جلسه", ColorAcceptable), Triple(doneMeetings, "جلسه برگزارشده", ColorExcellent),
            Triple(textMessages, "پیام", ColorGood))
    )
}

private fun interactionVisual(type: String): Pair<String, InteractionVisual> = when (type) {
    "meeting_request" -> "درخواست جلسه" to InteractionVisual("📅", ColorAcceptable, Color(0xFFFFFBEB), Color(0xFFFDE68A))
    "meeting_done" -> "جلسه برگزار شد" to InteractionVisual("🤝", ColorExcellent, Color(0xFFF0FDF4), Color(0xFFBBF7D0))
    "message" -> "پیام به اولیا" to InteractionVisual("✉️", ColorGood, Color(0xFFEFF6FF), Color(0xFFBFDBFE))
    else -> "ارتباط" to InteractionVisual("💬", TextSecondary, Color(0xFFF8FAFC), Color(0xFFE2E8F0))
}

@Composable
internal fun ParentTimelineCard(model: ParentInteractionModel, isFirst: Boolean, isLast: Boolean) {
    val (title, visual) = interactionVisual(model.type)
    ListTabTimelineRow(isFirst, isLast, visual.emoji, visual.color) {
        ListTabCard(background = visual.cardBackground, border = visual.cardBorder) {
            Column(Modifier.padding(14.dp)) {
                Text(title, color = visual.color, fontSize = 13.sp, fontWeight = FontWeight.Bold)
                Text(model.content, color = TextPrimary, fontSize = 14.sp, modifier = Modifier.padding(vertical = 6.dp))
                Text("${model.date} · ${model.time}".toPersianDigits(), color = TextHint, fontSize = 11.sp)
            }
        }
    }
}

// One row of a vertical timeline: a dot on a line that joins the neighbouring rows (it reaches into the list's 12dp gaps).
@Composable
internal fun ListTabTimelineRow(isFirst: Boolean, isLast: Boolean, emoji: String, color: Color, content: @Composable () -> Unit) {
    Row(Modifier.fillMaxWidth().height(IntrinsicSize.Min)) {
        Box(
            Modifier.width(40.dp).fillMaxHeight().drawBehind {
                val x = size.width / 2
                val mid = 20.dp.toPx()
                val gap = 6.dp.toPx()
                drawLine(color.copy(alpha = 0.3f), Offset(x, if (isFirst) mid else -gap), Offset(x, if (isLast) mid else size.height + gap), 2.dp.toPx())
            },
            contentAlignment = Alignment.TopCenter
        ) {
            Box(Modifier.size(40.dp).clip(CircleShape).background(color.copy(alpha = 0.15f)), contentAlignment = Alignment.Center) {
                Text(emoji, fontSize = 18.sp)
            }
        }
        Spacer(Modifier.width(10.dp))
        Box(Modifier.weight(1f)) { content() }
    }
}
