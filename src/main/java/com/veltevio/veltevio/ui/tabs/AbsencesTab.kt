/*
 * Builds a scrolling list of absence days: a header with the count, a placeholder card when there
 * are none, then one numbered card per absence in the order given.
 */
package com.veltevio.veltevio.ui.tabs

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.*
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.veltevio.veltevio.models.*
import com.veltevio.veltevio.utils.toPersianDigits

@Composable
fun AbsencesTab(absences: List<AbsenceModel>) {
    ListTabColumn {
        // The count is put into the subtitle before toPersianDigits runs, so its digits are
        // converted along with the rest of the text.
        item { ListTabHeader("📅", "غیبت‌ها", "${absences.size} روز غیبت".toPersianDigits()) }
        if (absences.isEmpty()) item { ListTabEmpty("✅", "غیبتی ثبت نشده است", "حضور شما در همه‌ی روزها ثبت شده است.") }
        // For an empty list this adds no items, so the header and the placeholder are all that
        // show.
        items(absences.size) { i ->
            val absence = absences[i]
            ListTabCard {
                Row(Modifier.padding(14.dp), verticalAlignment = Alignment.CenterVertically) {
                    Box(Modifier.size(40.dp).clip(CircleShape).background(ColorNeedsEffort.copy(alpha = 0.1f)), contentAlignment = Alignment.Center) {
                        // The badge shows the 1-based position, so the first absence reads 1, not
                        // its index 0.
                        Text("${i + 1}".toPersianDigits(), color = ColorNeedsEffort, fontWeight = FontWeight.Bold)
                    }
                    Spacer(Modifier.width(12.dp))
                    Column {
                        Text(absence.dayOfWeek, color = TextPrimary, fontSize = 15.sp, fontWeight = FontWeight.Bold)
                        Text(absence.date.toPersianDigits(), color = TextSecondary, fontSize = 12.sp)
                    }
                }
            }
        }
    }
}
