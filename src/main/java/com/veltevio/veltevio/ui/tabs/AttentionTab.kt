/*
 * Lists attention items as cards whose background and text colors come from each item, or shows a
 * check-mark message when there are none. Each card shows the icon, a title with a critical badge
 * when the item is flagged, the description, and one line joining subject and date.
 */
package com.veltevio.veltevio.ui.tabs

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.*
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.veltevio.veltevio.models.*
import com.veltevio.veltevio.utils.toPersianDigits

@Composable
fun AttentionTab(attentions: List<AttentionModel>) {
    if (attentions.isEmpty()) {
        // Returns early, so no list is composed for an empty input.
        EmptyTabMessage("موردی برای توجه وجود ندارد", "✅")
        return
    }
    LazyColumn(Modifier.fillMaxSize(), contentPadding = PaddingValues(12.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
        items(attentions) { a ->
            Card(Modifier.fillMaxWidth(), shape = RoundedCornerShape(16.dp), colors = CardDefaults.cardColors(containerColor = a.containerColor)) {
                Row(Modifier.padding(14.dp), verticalAlignment = Alignment.CenterVertically) {
                    Text(a.icon, fontSize = 30.sp)
                    Spacer(Modifier.width(12.dp))
                    Column(Modifier.weight(1f)) {
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            Text(a.title, Modifier.weight(1f), color = a.contentColor, fontSize = 15.sp, fontWeight = FontWeight.Bold)
                            // The badge inverts the title's colors: contentColor fills the pill
                            // and the text is white.
                            if (a.isCritical) Text(
                                "بحرانی", Modifier.background(a.contentColor, RoundedCornerShape(50)).padding(horizontal = 8.dp, vertical = 2.dp),
                                color = Color.White, fontSize = 11.sp
                            )
                        }
                        Text(a.description, color = TextPrimary, fontSize = 13.sp)
                        // Subject and date share one line, and only the date goes through
                        // toPersianDigits.
                        Text("${a.subjectName} • ${a.date.toPersianDigits()}", color = TextSecondary, fontSize = 11.sp)
                    }
                }
            }
        }
    }
}
