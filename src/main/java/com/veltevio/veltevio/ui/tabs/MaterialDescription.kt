package com.veltevio.veltevio.ui.tabs

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.veltevio.veltevio.models.StudyMaterialModel

internal class MaterialDescription(private val mat: StudyMaterialModel) : @Composable () -> Unit {
  @Composable
  override fun invoke() {
    Text(text = mat.description, modifier = Modifier.padding(10.dp), color = Color(0xFF475569), fontSize = 12.sp, lineHeight = 20.sp)
  }
}
