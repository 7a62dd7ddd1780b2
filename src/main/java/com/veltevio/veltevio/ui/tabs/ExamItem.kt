package com.veltevio.veltevio.ui.tabs

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

import com.veltevio.veltevio.models.ExamListItemModel

class ExamItem(
    private val items: List<ExamListItemModel>,
    private val onStartExam: (ExamListItemModel) -> Unit,
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        val composer = currentComposer
        val changed = 0
        sourceInformation(composer, "C188@8866L26:LazyDsl.kt#428nma")
        var dirty: Int = changed
        if ((changed and 6) == 0) {
            dirty = dirty or
                if (composer.changed(scope)) 4 else 2
        }
        if ((changed and 48) == 0) {
            dirty = dirty or
                if (composer.changed(index)) 32 else 16
        }
        if ((dirty and 147) == 146 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        if (isTraceInProgress()) {
            traceEventStart(
                -1091073711,
                dirty,
                -1,
                "androidx.compose.foundation.lazy.itemsIndexed.<anonymous> (LazyDsl.kt:188)",
            )
        }
        val item: ExamListItemModel = items[index]
        composer.startReplaceGroup(-948731085)
        sourceInformation(composer, "C*221@8196L118:ExamsTab.kt#d92lv3")
        ExamCard(item, onStartExam)
        composer.endReplaceGroup()
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
