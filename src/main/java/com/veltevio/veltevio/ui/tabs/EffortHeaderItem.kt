package com.veltevio.veltevio.ui.tabs

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import com.veltevio.veltevio.models.EffortDataModel
import com.veltevio.veltevio.models.EffortProgressModel

internal class EffortHeaderItem(
    private val effortData: EffortDataModel,
    private val progressList: List<EffortProgressModel>
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(
        scope: LazyItemScope
    ) {
        val composer = currentComposer
        val changed = 0
        sourceInformation(composer, "C86@3373L184:EffortTab.kt#d92lv3")
        if ((changed and 0x11) == 0x10 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    1640150084,
                    changed,
                    -1,
                    "com.veltevio.veltevio.ui.tabs.EffortTab.<anonymous>.<anonymous>.<anonymous> (EffortTab.kt:86)"
                )
            }
            EffortHeader(
                effortData.totalCards,
                effortData.totalConverts,
                progressList.size
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
