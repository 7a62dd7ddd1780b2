package com.veltevio.veltevio.ui.tabs

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.*
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.veltevio.veltevio.models.*
import com.veltevio.veltevio.utils.toPersianDigits

@Composable
fun LongtermTab(longtermData: List<LongtermSubjectModel>) {
    val expanded = remember { mutableStateOf<Int?>(null) }
    ListTabColumn {
        item {
            LongtermHeaderItem(
                longtermData.size, longtermData.sumOf { it.points.size }, longtermData.count { it.status == "نیاز به تلاش" }
            )(this)
        }
        if (longtermData.isEmpty()) item { ListTabEmpty("📈", "هنوز روندی ثبت نشده است", "با ثبت نمره‌های بیشتر، روند بلندمدت هر درس اینجا نمایش داده می‌شود.") }
        items(
            longtermData.size,
            key = IndexedItemKeyAt({ i, _ -> i }, longtermData),
            contentType = IndexedNoContentType(longtermData)
        ) { i -> LongtermSubjectItem(longtermData, expanded)(this, i) }
    }
}

internal fun longtermExpandedIndex(state: androidx.compose.runtime.MutableState<Int?>): Int? = state.value
internal fun setLongtermExpandedIndex(state: androidx.compose.runtime.MutableState<Int?>, index: Int?) { state.value = index }

@Composable
internal fun LongtermHeader(totalSubjects: Int, totalPoints: Int, needsEffortSubjects: Int) {
    ListTabHeader(
        "📈", "روند بلندمدت", "وضعیت هر درس در طول سال",
        listOf(Triple(totalSubjects, "درس", ColorGood), Triple(totalPoints, "نمره", ColorExcellent),
            Triple(needsEffortSubjects, "نیاز به تلاش", ColorNeedsEffort))
    )
}

@Composable
internal fun LongtermSubjectCard(item: LongtermSubjectModel, index: Int, isExpanded: Boolean, onToggle: () -> Unit) {
    val color = listTabColor(item.badgeColor, TextSecondary)
    ListTabCard(Modifier.clickable(onClick = onToggle)) {
        Column(Modifier.padding(14.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Column(Modifier.weight(1f)) {
                    Text("${index + 1}. ".toPersianDigits() + item.subjectName, color = TextPrimary, fontSize = 15.sp, fontWeight = FontWeight.Bold)
                    Text("${item.points.size} نمره".toPersianDigits(), color = TextSecondary, fontSize = 12.sp)
                }
                Text(
                    item.status, color = color, fontSize = 12.sp, fontWeight = FontWeight.Bold,
                    modifier = Modifier.background(color.copy(alpha = 0.12f), RoundedCornerShape(50)).padding(horizontal = 10.dp, vertical = 4.dp)
                )
                Text(if (isExpanded) "▲" else "▼", color = TextHint, fontSize = 12.sp, modifier = Modifier.padding(start = 8.dp))
            }
            if (isExpanded) {
                Spacer(Modifier.height(12.dp))
                if (item.points.isNotEmpty()) ListTabBars(item.points.map { it.score }, color)
                item.points.forEach { p ->
                    HorizontalDivider(Modifier.padding(vertical = 6.dp), color = TextHint.copy(alpha = 0.2f))
                    Row {
                        Text(p.date.toPersianDigits(), color = TextSecondary, fontSize = 12.sp, modifier = Modifier.weight(1f))
                        Text(p.score.listTabScore(), color = TextPrimary, fontSize = 13.sp, fontWeight = FontWeight.Bold)
                    }
                }
            }
        }
    }
}
