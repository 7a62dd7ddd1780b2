package com.veltevio.veltevio.ui.tabs

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

import com.veltevio.veltevio.models.StudyMaterialModel

internal class MaterialOpenButtonText(private val mat: StudyMaterialModel) : @Composable (RowScope) -> Unit {
  @Composable
  override fun invoke(buttonScope: RowScope) {
    Text(text = if (mat.fileType == "image") "👁️ مشاهده" else "👁️ نمایش آنلاین", fontSize = 12.sp, fontWeight = FontWeight.Bold)
  }
}
