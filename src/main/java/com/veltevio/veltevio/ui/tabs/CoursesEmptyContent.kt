/*
 * Draws a centered placeholder: a tinted circle holding a book emoji, a bold headline and a
 * centered explanation. Because it is an object of a composable function type taking ColumnScope,
 * it can be handed over wherever such column content is expected.
 */
package com.veltevio.veltevio.ui.tabs

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

// Card content shown when no courses are defined for the student's class yet.
internal object CoursesEmptyContent : @Composable (ColumnScope) -> Unit {
  @Composable
  override fun invoke(scope: ColumnScope) {
    // Pads the content 24dp horizontally and 48dp vertically, which gives the empty state room
    // above and below.
    Column(
      modifier = Modifier.fillMaxWidth().padding(Dp(24f), Dp(48f)),
      horizontalAlignment = Alignment.CenterHorizontally
    ) {
    // A 72dp circle, clipped before the background is applied so the tint comes out round.
    Box(
      modifier =
          Modifier.size(72.dp)
              
              .clip(CircleShape)
              .background(Color(0xFFEEF2FF)),
      contentAlignment = Alignment.Center
    ) {
    Text("📚", fontSize = 32.sp)
    }
    Spacer(modifier = Modifier.height(16.dp))
    Text(
      "هنوز درسی برای کلاس شما تعریف نشده است",
      color = TextPrimary,
      fontSize = 15.sp,
      fontWeight = FontWeight.Bold
    )
    Spacer(modifier = Modifier.height(6.dp))
    // Only this longer text is center-aligned; the one-line headline relies on the column's
    // horizontal centering.
    Text(
      text =
          "به محض تعریف دروس توسط مدیریت مدرسه، فهرست درس‌ها و آموزگاران همین‌جا نمایش داده می‌شود.",
      color = TextSecondary,
      fontSize = 12.sp,
      textAlign = TextAlign.Center
    )
    }
  }
}
