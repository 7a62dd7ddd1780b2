package com.veltevio.veltevio.ui.tabs

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

import com.veltevio.veltevio.models.ParentInteractionModel

class ParentTimelineItem(private val items: List<ParentInteractionModel>, private val interactions: List<ParentInteractionModel>) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(lazyItemScope: LazyItemScope, index: Int) {
        val composer = currentComposer
        val changed = 0
        sourceInformation(composer, "C188@8866L26:LazyDsl.kt#428nma")
        var currentChanged = changed
        // Change flags: 4/2 for the scope, 32/16 for the index; all unchanged allows skipping.
        if ((currentChanged and 6) == 0) {
            currentChanged = currentChanged or if (composer.changed(lazyItemScope)) 4 else 2
        }
        if ((currentChanged and 48) == 0) {
            currentChanged = currentChanged or if (composer.changed(index)) 32 else 16
        }
        if ((currentChanged and 147) != 146 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(-1091073711, currentChanged, -1, "androidx.compose.foundation.lazy.itemsIndexed.<anonymous> (LazyDsl.kt:188)")
            }
            val model = items.get(index)
            composer.startReplaceGroup(2130746096)
            sourceInformation(composer, "C*116@4343L173:ParentsTab.kt#d92lv3")
            ParentTimelineCard(model, index == 0, index == this.interactions.lastIndex)
            composer.endReplaceGroup()
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
