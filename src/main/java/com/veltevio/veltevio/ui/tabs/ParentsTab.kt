package com.veltevio.veltevio.ui.tabs

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.veltevio.veltevio.models.*

@Composable
fun ParentsTab(interactions: List<ParentInteractionModel>) {}

@Composable
internal fun ParentsHeader(totalInteractions: Int, meetingRequests: Int, doneMeetings: Int, textMessages: Int, latestDate: String) {}

@Composable
internal fun ParentTimelineCard(model: ParentInteractionModel, isFirst: Boolean, isLast: Boolean) {}
