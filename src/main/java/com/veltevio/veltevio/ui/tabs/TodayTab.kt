package com.veltevio.veltevio.ui.tabs

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.veltevio.veltevio.models.*

@Composable
fun TodayTab(allScores: List<ScoreModel>) {}

@Composable
internal fun TodayHeader(todayDate: String, scoresCount: Int, effortCardsToday: Int, disciplineToday: Int) {}

@Composable
internal fun TodayTimelineCard(score: ScoreModel, isFirst: Boolean, isLast: Boolean) {}
