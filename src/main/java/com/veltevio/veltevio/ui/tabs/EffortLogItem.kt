package com.veltevio.veltevio.ui.tabs

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import com.veltevio.veltevio.models.EffortLogModel

class EffortLogItem(
    private val items: List<EffortLogModel>,
    private val logsList: List<EffortLogModel>
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(
        scope: LazyItemScope,
        index: Int
    ) {
        val composer = currentComposer
        var changed = 0
        sourceInformation(composer, "C188@8866L26:LazyDsl.kt#428nma")
        if ((changed and 0x6) == 0) {
            changed =
                changed or if (composer.changed(scope)) 4 else 2
        }
        if ((changed and 0x30) == 0) {
            changed = changed or if (composer.changed(index)) 0x20 else 0x10
        }
        if ((changed and 0x93) == 0x92 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    -1091073711,
                    changed,
                    -1,
                    "androidx.compose.foundation.lazy.itemsIndexed.<anonymous> (LazyDsl.kt:188)"
                )
            }
            val log: EffortLogModel = items[index]
            composer.startReplaceGroup(-1376525602)
            sourceInformation(composer, "C*112@4241L284:EffortTab.kt#d92lv3")
            EffortLogCard(
                log.subjectName,
                log.date,
                log.reason,
                index == 0,
                index == logsList.size - 1
            )
            composer.endReplaceGroup()
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
