package com.veltevio.veltevio.ui.tabs

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import com.veltevio.veltevio.models.EffortProgressModel

class SubjectStarItem(private val items: List<EffortProgressModel>) :
    @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(
        scope: LazyItemScope,
        index: Int
    ) {
        val composer = currentComposer
        var changed = 0
        sourceInformation(composer, "C152@7074L22:LazyDsl.kt#428nma")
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
                    -632812321,
                    changed,
                    -1,
                    "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:152)"
                )
            }
            val subject: EffortProgressModel = items[index]
            composer.startReplaceGroup(-1376907863)
            sourceInformation(composer, "C*101@3860L145:EffortTab.kt#d92lv3")
            SubjectStarCard(
                subject.subjectName,
                subject.cardCount
            )
            composer.endReplaceGroup()
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
