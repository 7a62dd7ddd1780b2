package com.veltevio.veltevio.ui.tabs

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.veltevio.veltevio.models.*

@Composable
fun EffortTab(effortData: EffortDataModel) {}

@Composable
internal fun EffortHeader(totalCards: Int, totalConverts: Int, subjectsCount: Int) {}

@Composable
internal fun SubjectStarCard(subjectName: String, cardCount: Int) {}

@Composable
internal fun EffortLogCard(subjectName: String, date: String, reason: String, isFirst: Boolean, isLast: Boolean) {}

@Composable
internal fun EffortEmptyState() {}
