package com.veltevio.veltevio.ui.tabs

import androidx.compose.foundation.layout.*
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
fun EffortTab(effortData: EffortDataModel) {
    val progress = effortData.progress
    val logs = effortData.logs
    ListTabColumn {
        item { EffortHeaderItem(effortData, progress)(this) }
        if (progress.isEmpty() && logs.isEmpty()) item { EffortEmptyItem(this) }
        if (progress.isNotEmpty()) {
            item { EffortStarsTitleItem(this) }
            items(
                progress.size,
                key = ItemKeyAt({ "subject_" + it.subjectName }, progress),
                contentType = ItemContentTypeAt(NoContentType, progress)
            ) { i -> SubjectStarItem(progress)(this, i) }
        }
        if (logs.isNotEmpty()) {
            item { EffortLogTitleItem(this) }
            items(
                logs.size,
                key = IndexedItemKeyAt({ i, _ -> i }, logs),
                contentType = IndexedNoContentType(logs)
            ) { i -> EffortLogItem(logs, logs)(this, i) }
        }
    }
}

@Composable
internal fun EffortHeader(totalCards: Int, totalConverts: Int, subjectsCount: Int) {
    ListTabHeader(
        "⭐", "کارت‌های تلاش", "کارت‌هایی که آموزگاران برای تلاش تو ثبت کرده‌اند",
        listOf(Triple(totalCards, "کارت تلاش", ColorAcceptable), Triple(totalConverts, "تبدیل‌شده", ColorExcellent),
            Triple(subjectsCount, "درس", ColorGood))
    )
}

@Composable
internal fun SubjectStarCard(subjectName: String, cardCount: Int) {
    ListTabCard {
        Row(Modifier.padding(14.dp), verticalAlignment = Alignment.CenterVertically) {
            Column(Modifier.weight(1f)) {
                Text(subjectName, color = TextPrimary, fontSize = 15.sp, fontWeight = FontWeight.Bold)
                Text("$cardCount کارت تلاش".toPersianDigits(), color = TextSecondary, fontSize = 12.sp)
            }
            Text(
                "★".repeat(cardCount.coerceIn(0, 5)) + if (cardCount > 5) " +${cardCount - 5}".toPersianDigits() else "",
                color = ColorAcceptable, fontSize = 18.sp
            )
        }
    }
}

@Composable
internal fun EffortLogCard(subjectName: String, date: String, reason: String, isFirst: Boolean, isLast: Boolean) {
    ListTabTimelineRow(isFirst, isLast, "⭐", ColorAcceptable) {
        ListTabCard {
            Column(Modifier.padding(14.dp)) {
                Text(subjectName, color = TextPrimary, fontSize = 14.sp, fontWeight = FontWeight.Bold)
                if (reason.isNotBlank()) Text(reason, color = TextSecondary, fontSize = 13.sp, modifier = Modifier.padding(vertical = 4.dp))
                Text(date.toPersianDigits(), color = TextHint, fontSize = 11.sp)
            }
        }
    }
}

@Composable
internal fun EffortEmptyState() {
    ListTabEmpty("⭐", "هنوز کارت تلاشی ثبت نشده است", "با هر تلاش خوب در کلاس، آموزگار برایت کارت تلاش ثبت می‌کند.")
}
