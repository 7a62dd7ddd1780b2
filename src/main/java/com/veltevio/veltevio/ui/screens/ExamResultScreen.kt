/*
 * Shows the outcome of a submitted exam: a bouncing emoji badge, the percentage coloured by score
 * band, the optional grade text, and the correct, wrong and total counts. A button at the bottom
 * leads back to the dashboard. The bounce runs once per entry, with BounceAnimation driving an
 * Animatable that the badge's offset reads. The summary scrolls while the button stays fixed below
 * it, and every number passes through toPersianDigits before display.
 */
package com.veltevio.veltevio.ui.screens

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.veltevio.veltevio.models.ExamResultModel
import com.veltevio.veltevio.ui.tabs.ColorAcceptable
import com.veltevio.veltevio.ui.tabs.ColorExcellent
import com.veltevio.veltevio.ui.tabs.ColorGood
import com.veltevio.veltevio.ui.tabs.TextPrimary
import com.veltevio.veltevio.ui.tabs.TextSecondary
import com.veltevio.veltevio.utils.toPersianDigits

@Composable
fun ExamResultScreen(examTitle: String, subjectName: String, result: ExamResultModel, onBackToDashboard: () -> Unit) {
    // Starts at 0; BounceAnimation receives this Animatable, and the badge's vertical offset
    // follows its value in pixels.
    val bounce = remember { Animatable(0f) }
    // Keyed on Unit, so the animation runs once when the screen enters composition and not on each
    // recomposition.
    LaunchedEffect(Unit, block = BounceAnimation(bounce))
    val percent = result.scorePercent
    // Bands are checked from the top, so 85 lands in the top band, 84 in the middle one, and
    // anything under 60 in the last.
    val (emoji, color) = when {
        percent >= 85 -> "🏆" to ColorExcellent
        percent >= 60 -> "👍" to ColorGood
        else -> "📚" to ColorAcceptable
    }
    // The button stays pinned below the scrolling summary
    Column(Modifier.fillMaxSize().background(Color(0xFFF8FAFC)).padding(20.dp)) {
        Column(
            Modifier.weight(1f).fillMaxWidth().verticalScroll(rememberScrollState()),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            Text(examTitle, color = TextPrimary, fontSize = 20.sp, fontWeight = FontWeight.Bold)
            Text(subjectName, color = TextSecondary, fontSize = 14.sp)
            // The lambda form of offset reads bounce.value during placement, so the animation
            // moves the badge without recomposing the column.
            Box(
                Modifier.padding(top = 16.dp).offset { IntOffset(0, bounce.value.toInt()) }
                    .size(112.dp).background(color.copy(alpha = 0.12f), CircleShape),
                contentAlignment = Alignment.Center
            ) { Text(emoji, fontSize = 52.sp) }
            Text("$percent٪".toPersianDigits(), color = color, fontSize = 40.sp, fontWeight = FontWeight.Bold)
            // The grade line is left out when gradeLevel is blank.
            if (result.gradeLevel.isNotBlank()) Text(result.gradeLevel, color = color, fontSize = 18.sp, fontWeight = FontWeight.Bold)
            Card(
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(16.dp),
                colors = CardDefaults.cardColors(containerColor = Color.White)
            ) {
                Row(Modifier.fillMaxWidth().padding(16.dp), horizontalArrangement = Arrangement.SpaceEvenly) {
                    ResultCount("پاسخ درست", result.correctCount, ColorExcellent)
                    // WrongRed is the shared colour declared next to the exam-taking screen.
                    ResultCount("پاسخ نادرست", result.wrongCount, WrongRed)
                    ResultCount("کل سوالات", result.totalQuestions, TextPrimary)
                }
            }
        }
        Button(
            onClick = onBackToDashboard,
            modifier = Modifier.fillMaxWidth().padding(top = 8.dp).height(50.dp),
            shape = RoundedCornerShape(14.dp),
            colors = ButtonDefaults.buttonColors(containerColor = ColorGood)
        ) { Text("بازگشت به داشبورد", fontWeight = FontWeight.Bold) }
    }
}

/**
 * One labelled count in the summary row, with the number above the label.
 */
@Composable
private fun ResultCount(label: String, count: Int, color: Color) {
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        Text(count.toString().toPersianDigits(), color = color, fontSize = 22.sp, fontWeight = FontWeight.Bold)
        Text(label, color = TextSecondary, fontSize = 12.sp)
    }
}
