package com.veltevio.veltevio.ui.tabs

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.*
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.rotate
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.veltevio.veltevio.logic.MedalService
import com.veltevio.veltevio.models.*
import com.veltevio.veltevio.utils.toPersianDigits
import kotlin.math.PI
import kotlin.math.sin
import kotlin.random.Random

@Composable
fun MedalsTab(student: StudentResponse, allScores: List<ScoreModel>) {
    val medals = remember(allScores) { MedalService().calculateMedals(allScores) }
    Box(Modifier.fillMaxSize()) {
        if (medals.isEmpty()) EmptyTabMessage("هنوز مدالی کسب نشده است", "🏅")
        else LazyColumn(Modifier.fillMaxSize(), contentPadding = PaddingValues(12.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
            item {
                Text(
                    "${student.name.ifBlank { "دانش‌آموز" }}، ${medals.size} مدال کسب کرده‌ای 🎉".toPersianDigits(),
                    color = TextPrimary, fontSize = 16.sp, fontWeight = FontWeight.Bold
                )
            }
            items(medals) { MedalCard(it) }
        }
        if (medals.any { it.isToday }) RewardConfetti()
    }
}

@Composable
private fun MedalCard(medal: MedalModel) {
    Card(Modifier.fillMaxWidth(), shape = RoundedCornerShape(16.dp), colors = CardDefaults.cardColors(containerColor = medal.colorCode)) {
        Row(Modifier.padding(14.dp), verticalAlignment = Alignment.CenterVertically) {
            Text(medal.icon, fontSize = 34.sp)
            Spacer(Modifier.width(12.dp))
            Column(Modifier.weight(1f)) {
                Text(medal.title, color = medal.textColor, fontSize = 16.sp, fontWeight = FontWeight.Bold)
                Text(medal.description, color = TextPrimary, fontSize = 13.sp)
                Text("${medal.subjectName} • ${medal.date.toPersianDigits()}", color = TextSecondary, fontSize = 11.sp)
            }
            if (medal.isToday) Text(
                "جدید", Modifier.background(medal.textColor, RoundedCornerShape(50)).padding(horizontal = 8.dp, vertical = 2.dp),
                color = Color.White, fontSize = 11.sp
            )
        }
    }
}

// One shot of falling confetti over the list when a medal was earned today.
@Composable
private fun RewardConfetti() {
    val pieces = remember {
        val r = Random(7)
        val colors = listOf(ColorExcellent, ColorGood, ColorAcceptable, ColorNeedsEffort, Color(0xFF9333EA))
        List(40) {
            RewardConfettiPiece(
                colors[it % colors.size], r.nextFloat(), r.nextFloat() * 0.4f, 0.45f + r.nextFloat() * 0.15f,
                20f + r.nextFloat() * 40f, 1f + r.nextFloat() * 2f, r.nextFloat() * 6.28f,
                12f + r.nextFloat() * 10f, 8f + r.nextFloat() * 8f, 180f + r.nextFloat() * 360f, r.nextFloat() * 360f, r.nextBoolean()
            )
        }
    }
    val progress = remember { Animatable(0f) }
    LaunchedEffect(Unit) { progress.animateTo(1f, tween(4000, easing = LinearEasing)) }
    if (progress.value >= 1f) return
    Canvas(Modifier.fillMaxSize()) {
        for (p in pieces) {
            val t = (progress.value - p.startDelay) / p.fallDuration
            if (t < 0f || t > 1f) continue
            val x = p.startX * size.width + p.swayAmpPx * sin(t * p.swayCycles * 2 * PI.toFloat() + p.swayPhase)
            val c = Offset(x, -p.heightPx + t * (size.height + 2 * p.heightPx))
            if (p.isCircle) drawCircle(p.color, p.widthPx / 2, c)
            else rotate(p.startRotation + p.rotationSpeed * t, c) {
                drawRect(p.color, Offset(c.x - p.widthPx / 2, c.y - p.heightPx / 2), Size(p.widthPx, p.heightPx))
            }
        }
    }
}
