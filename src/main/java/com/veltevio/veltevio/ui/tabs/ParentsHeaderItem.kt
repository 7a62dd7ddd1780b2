package com.veltevio.veltevio.ui.tabs

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal class ParentsHeaderItem(private val totalInteractions: Int, private val meetingRequests: Int, private val doneMeetings: Int, private val textMessages: Int, private val latestDate: String) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(lazyItemScope: LazyItemScope) {
        ParentsHeader(this.totalInteractions, this.meetingRequests, this.doneMeetings, this.textMessages, this.latestDate)
    }
}
