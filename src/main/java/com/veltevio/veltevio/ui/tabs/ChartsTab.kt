package com.veltevio.veltevio.ui.tabs

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.veltevio.veltevio.models.*

@Composable
fun ChartsTab(allScores: List<ScoreModel>) {}

@Composable
internal fun SubjectChartCard(chart: ChartUiModel) {}
