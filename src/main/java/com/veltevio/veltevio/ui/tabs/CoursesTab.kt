package com.veltevio.veltevio.ui.tabs

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.*
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.veltevio.veltevio.models.*
import com.veltevio.veltevio.utils.toPersianDigits
import java.util.Locale

@Composable
fun CoursesTab(courses: List<CourseModel>) {
    val teachers = courses.mapNotNull { it.teacherName?.trim()?.ifEmpty { null } }.distinct().size
    val withoutTeacher = courses.count { it.teacherName.isNullOrBlank() }
    ListTabColumn {
        item { CoursesHeaderItem(courses.size, teachers, withoutTeacher)(this) }
        item(content = CoursesTabSingletons.titleItem)
        if (courses.isEmpty()) item(content = CoursesTabSingletons.emptyItem)
        else items(
            courses.size,
            key = IndexedItemKeyAt({ i, _ -> i }, courses),
            contentType = IndexedNoContentType(courses)
        ) { i -> CourseItem(courses)(this, i) }
    }
}

@Composable
internal fun CoursesHeader(totalCourses: Int, teachersCount: Int, withoutTeacher: Int) {
    ListTabHeader(
        "📚", "دروس و آموزگاران", "درس‌های کلاس شما در این سال تحصیلی",
        listOf(Triple(totalCourses, "درس", ColorGood), Triple(teachersCount, "آموزگار", ColorExcellent),
            Triple(withoutTeacher, "بدون آموزگار", ColorAcceptable))
    )
}

@Composable
internal fun CourseCard(course: CourseModel, index: Int) {
    val teacher = course.teacherName?.trim().orEmpty()
    ListTabCard {
        Row(Modifier.padding(14.dp), verticalAlignment = Alignment.CenterVertically) {
            Box(Modifier.size(40.dp).clip(CircleShape).background(ColorGood.copy(alpha = 0.12f)), contentAlignment = Alignment.Center) {
                Text("${index + 1}".toPersianDigits(), color = ColorGood, fontWeight = FontWeight.Bold)
            }
            Spacer(Modifier.width(12.dp))
            Column {
                Text(course.subjectName, color = TextPrimary, fontSize = 15.sp, fontWeight = FontWeight.Bold)
                Text(
                    if (teacher.isEmpty()) "آموزگار تعیین نشده" else "آموزگار: $teacher",
                    color = if (teacher.isEmpty()) TextHint else TextSecondary, fontSize = 12.sp
                )
            }
        }
    }
}

// Shared by the list tabs (courses, absences, parents, effort, long-term, analysis).

internal fun listTabColor(hex: String, fallback: Color): Color =
    runCatching { Color(android.graphics.Color.parseColor(hex.trim())) }.getOrDefault(fallback)

internal fun Float.listTabScore(): String =
    (if (this % 1f == 0f) toInt().toString() else String.format(Locale.US, "%.1f", this)).toPersianDigits()

@Composable
internal fun ListTabColumn(content: LazyListScope.() -> Unit) {
    LazyColumn(
        Modifier.fillMaxSize(), contentPadding = PaddingValues(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp), content = content
    )
}

@Composable
internal fun ListTabCard(
    modifier: Modifier = Modifier, background: Color = Color.White, border: Color? = null,
    content: @Composable ColumnScope.() -> Unit
) {
    Card(
        modifier.fillMaxWidth(), shape = RoundedCornerShape(16.dp),
        colors = CardDefaults.cardColors(containerColor = background),
        elevation = CardDefaults.cardElevation(1.dp), border = border?.let { BorderStroke(1.dp, it) }, content = content
    )
}

@Composable
internal fun ListTabHeader(emoji: String, title: String, subtitle: String, stats: List<Triple<Int, String, Color>> = emptyList()) {
    ListTabCard {
        Column(Modifier.padding(16.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(emoji, fontSize = 28.sp)
                Spacer(Modifier.width(12.dp))
                Column {
                    Text(title, color = TextPrimary, fontSize = 17.sp, fontWeight = FontWeight.Bold)
                    Text(subtitle, color = TextSecondary, fontSize = 12.sp)
                }
            }
            if (stats.isNotEmpty()) Row(Modifier.padding(top = 12.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                stats.forEach { (value, label, color) ->
                    Column(
                        Modifier.weight(1f).clip(RoundedCornerShape(12.dp)).background(color.copy(alpha = 0.1f)).padding(vertical = 10.dp),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Text("$value".toPersianDigits(), color = color, fontSize = 18.sp, fontWeight = FontWeight.Bold)
                        Text(label, color = TextSecondary, fontSize = 11.sp)
                    }
                }
            }
        }
    }
}

@Composable
internal fun ListTabEmpty(emoji: String, title: String, subtitle: String) {
    ListTabCard {
        Column(Modifier.fillMaxWidth().padding(24.dp, 40.dp), horizontalAlignment = Alignment.CenterHorizontally) {
            Text(emoji, fontSize = 36.sp)
            Spacer(Modifier.height(12.dp))
            Text(title, color = TextPrimary, fontSize = 15.sp, fontWeight = FontWeight.Bold)
            Spacer(Modifier.height(6.dp))
            Text(subtitle, color = TextSecondary, fontSize = 12.sp, textAlign = TextAlign.Center)
        }
    }
}

// A small bar chart of scores, oldest first as given.
@Composable
internal fun ListTabBars(scores: List<Float>, color: Color) {
    val max = scores.maxOrNull()?.takeIf { it > 0f } ?: 1f
    Row(Modifier.fillMaxWidth().height(56.dp), horizontalArrangement = Arrangement.spacedBy(4.dp), verticalAlignment = Alignment.Bottom) {
        scores.forEach {
            Box(
                Modifier.weight(1f).fillMaxHeight((it / max).coerceIn(0.06f, 1f))
                    .background(color.copy(alpha = 0.75f), RoundedCornerShape(topStart = 4.dp, topEnd = 4.dp))
            )
        }
    }
}
