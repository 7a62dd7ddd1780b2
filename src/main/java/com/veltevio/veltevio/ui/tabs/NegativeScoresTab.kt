package com.veltevio.veltevio.ui.tabs

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.*
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.veltevio.veltevio.models.*
import com.veltevio.veltevio.utils.toPersianDigits

@Composable
fun NegativeScoresTab(allScores: List<ScoreModel>) {
    val negatives = allScores.filter { isNegativeScore(it.scoreLevel) }
    if (negatives.isEmpty()) {
        EmptyTabMessage("نمره منفی ثبت نشده است", "👏")
        return
    }
    LazyColumn(Modifier.fillMaxSize(), contentPadding = PaddingValues(12.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
        item {
            Text("موارد انضباطی و نمره منفی: ${negatives.size}".toPersianDigits(), color = ColorNeedsEffort, fontSize = 16.sp, fontWeight = FontWeight.Bold)
        }
        items(negatives) { s ->
            Card(
                Modifier.fillMaxWidth(), shape = RoundedCornerShape(14.dp),
                colors = CardDefaults.cardColors(containerColor = Color.White), border = BorderStroke(1.dp, ColorNeedsEffort.copy(alpha = 0.3f))
            ) {
                Column(Modifier.padding(14.dp)) {
                    Row {
                        Text(s.subjectName, Modifier.weight(1f), color = TextPrimary, fontSize = 15.sp, fontWeight = FontWeight.Bold)
                        Text(s.scoreLevel, color = ColorNeedsEffort, fontSize = 13.sp, fontWeight = FontWeight.Bold)
                    }
                    if (s.description.isNotBlank()) Text(s.description, color = TextSecondary, fontSize = 13.sp)
                    Text(s.date.toPersianDigits(), color = TextHint, fontSize = 11.sp)
                }
            }
        }
    }
}
