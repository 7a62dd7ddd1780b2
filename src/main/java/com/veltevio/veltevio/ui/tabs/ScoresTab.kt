package com.veltevio.veltevio.ui.tabs

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.veltevio.veltevio.models.*

@Composable
fun ScoresTab(allScores: List<ScoreModel>) {}

@Composable
internal fun ScoresFilterChip(text: String, isSelected: Boolean, onClick: () -> Unit) {}

@Composable
internal fun ScoreTimelineCard(score: ScoreModel, isFirst: Boolean, isLast: Boolean) {}
