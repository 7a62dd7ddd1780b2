package com.veltevio.veltevio.ui.tabs

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

internal class ParentsHeaderItem(private val totalInteractions: Int, private val meetingRequests: Int, private val doneMeetings: Int, private val textMessages: Int, private val latestDate: String) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(lazyItemScope: LazyItemScope) {
        val composer = currentComposer
        val changed = 0
        val currentChanged = changed
        sourceInformation(composer, "C99@3775L264:ParentsTab.kt#d92lv3")
        if ((currentChanged and 17) != 16 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(1836914171, currentChanged, -1, "com.veltevio.veltevio.ui.tabs.ParentsTab.<anonymous>.<anonymous>.<anonymous> (ParentsTab.kt:99)")
            }
            ParentsHeader(this.totalInteractions, this.meetingRequests, this.doneMeetings, this.textMessages, this.latestDate)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
