package com.veltevio.veltevio.ui.tabs

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.veltevio.veltevio.models.*

@Composable
fun LongtermTab(longtermData: List<LongtermSubjectModel>) {}

internal fun longtermExpandedIndex(state: androidx.compose.runtime.MutableState<Int?>): Int? = state.value
internal fun setLongtermExpandedIndex(state: androidx.compose.runtime.MutableState<Int?>, index: Int?) { state.value = index }

@Composable
internal fun LongtermHeader(totalSubjects: Int, totalPoints: Int, needsEffortSubjects: Int) {}

@Composable
internal fun LongtermSubjectCard(item: LongtermSubjectModel, index: Int, isExpanded: Boolean, onToggle: () -> Unit) {}
