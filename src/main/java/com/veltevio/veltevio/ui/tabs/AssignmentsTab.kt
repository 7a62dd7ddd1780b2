/*
 * Shows study materials filtered by subject through a row of chips, split into a sample-question
 * section and a homework section. The selected chip lives in remembered state that is passed to
 * each chip item. Every recomposition rebuilds the subject list, the filtered list and both
 * sections from that state. MaterialCard draws one material with its subject and topic tags, its
 * description and a button that opens its file in another app.
 */
package com.veltevio.veltevio.ui.tabs

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.layout.*
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.*
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.veltevio.veltevio.models.*
import com.veltevio.veltevio.utils.showPersianToast
import com.veltevio.veltevio.utils.toPersianDigits

/**
 * Accent for the sample-question heading and its items.
 */
internal val SampleColor = Color(0xFF0EA5E9)
/**
 * Accent for the homework heading and its items.
 */
internal val HomeworkColor = Color(0xFF9333EA)

@Composable
fun AssignmentsTab(materials: List<StudyMaterialModel>) {
    // Returning before remember means the filter state exists only while there are materials, so
    // it starts again at all subjects once the list has been empty.
    if (materials.isEmpty()) {
        EmptyTabMessage("هنوز نمونه سوال یا تکلیفی ثبت نشده است")
        return
    }
    // "همه" is the all-subjects value. The state has no key, so it survives a new materials list;
    // if the chosen subject is no longer present, both sections end up empty.
    val selectedFilter = remember { mutableStateOf("همه") }
    // The all chip comes first, then each subject once in order of first appearance: Math,
    // Physics, Math gives همه, Math, Physics.
    val subjects = listOf("همه") + materials.map { it.subjectName }.distinct()
    val filtered = if (selectedFilter.value == "همه") materials
        else materials.filter { it.subjectName == selectedFilter.value }
    // Only the types sample and homework are shown; a material of any other type passes the
    // subject filter but lands in neither section.
    val samples = filtered.filter { it.type == "sample" }
    val homeworks = filtered.filter { it.type == "homework" }
    Column(Modifier.fillMaxSize()) {
        LazyRow(
            contentPadding = PaddingValues(horizontal = 16.dp, vertical = 8.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // Chips are keyed by the subject string itself, which distinct() keeps unique.
            items(
                subjects.size,
                key = ItemKeyAt({ it }, subjects),
                contentType = ItemContentTypeAt(NoContentType, subjects)
            ) { i -> FilterChipListItem(subjects, selectedFilter)(this, i) }
        }
        LazyColumn(
            contentPadding = PaddingValues(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            if (samples.isNotEmpty()) {
                // The heading count is the size of the filtered section, not the full total.
                item(key = "sample_heading") { MaterialSectionHeading("📝 نمونه سوال‌ها", samples.size, SampleColor) }
                items(
                    samples.size,
                    key = ItemKeyAt({ it.id }, samples),
                    contentType = ItemContentTypeAt(NoContentType, samples)
                ) { i -> MaterialItem(samples, SampleColor)(this, i) }
            }
            if (homeworks.isNotEmpty()) {
                item(key = "homework_heading") { MaterialSectionHeading("📚 تکالیف", homeworks.size, HomeworkColor) }
                items(
                    homeworks.size,
                    key = ItemKeyAt({ it.id }, homeworks),
                    contentType = ItemContentTypeAt(NoContentType, homeworks)
                ) { i -> MaterialItem(homeworks, HomeworkColor)(this, i) }
            }
        }
    }
}

@Composable
private fun MaterialSectionHeading(title: String, count: Int, color: Color) {
    Row(Modifier.fillMaxWidth().padding(top = 4.dp), verticalAlignment = Alignment.CenterVertically) {
        Text(title, Modifier.weight(1f), color = color, fontWeight = FontWeight.Bold, fontSize = 16.sp)
        Text(count.toString().toPersianDigits(), color = TextSecondary, fontSize = 13.sp)
    }
}

@Composable
internal fun MaterialCard(mat: StudyMaterialModel, accent: Color) {
    val context = LocalContext.current
    ListTabCard {
        Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(mat.title, Modifier.weight(1f), color = TextPrimary, fontWeight = FontWeight.Bold, fontSize = 15.sp)
                Text(mat.date.toPersianDigits(), color = TextHint, fontSize = 12.sp)
            }
            Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                Surface(shape = RoundedCornerShape(8.dp), color = accent.copy(alpha = 0.12f)) {
                    MaterialSubjectTag(mat)()
                }
                // The topic tag appears only for a non-blank topic, while the subject tag always
                // appears.
                if (mat.topicName.isNotBlank()) {
                    Surface(shape = RoundedCornerShape(8.dp), color = Color(0xFFF1F5F9)) {
                        MaterialTopicTag(mat)()
                    }
                }
            }
            if (mat.description.isNotBlank()) {
                Surface(Modifier.fillMaxWidth(), shape = RoundedCornerShape(10.dp), color = Color(0xFFF8FAFC)) {
                    MaterialDescription(mat)()
                }
            }
            // The open button appears only when a file path is set.
            if (mat.filePath.isNotBlank()) {
                Button(
                    onClick = {
                        try {
                            // FLAG_ACTIVITY_NEW_TASK lets the view intent start from whatever
                            // context LocalContext supplies, which need not be an activity.
                            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(mat.filePath)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                        } catch (e: ActivityNotFoundException) {
                            // If no installed app handles the URI, a toast is shown instead of
                            // letting the exception escape the click.
                            context.showPersianToast("برنامه‌ای برای باز کردن این فایل پیدا نشد.")
                        }
                    },
                    modifier = Modifier.fillMaxWidth(),
                    colors = ButtonDefaults.buttonColors(containerColor = accent)
                ) { MaterialOpenButtonText(mat)(this) }
            }
        }
    }
}
