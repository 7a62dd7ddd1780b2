package com.veltevio.veltevio.ui.tabs

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.veltevio.veltevio.models.*

internal val SampleColor = Color(0xFF0EA5E9)
internal val HomeworkColor = Color(0xFF9333EA)

@Composable
fun AssignmentsTab(materials: List<StudyMaterialModel>) {}

@Composable
internal fun MaterialCard(mat: StudyMaterialModel, accent: Color) {}
