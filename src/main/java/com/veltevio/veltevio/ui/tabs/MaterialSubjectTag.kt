package com.veltevio.veltevio.ui.tabs

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.veltevio.veltevio.models.StudyMaterialModel

/** Subject tag of a material card. */
internal class MaterialSubjectTag(
    private val mat: StudyMaterialModel,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Text(
            text = "\uD83D\uDCD6 ${mat.subjectName}",
            fontSize = 11.sp,
            fontWeight = FontWeight.Bold,
            color = Color(0xFF9333EA),
            modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp),
            maxLines = 1,
            overflow = TextOverflow.Ellipsis
        )
    }
}
