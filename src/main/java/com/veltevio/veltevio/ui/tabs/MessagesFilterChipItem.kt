package com.veltevio.veltevio.ui.tabs

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

class MessagesFilterChipItem(private val items: List<String>, val selectedFilter: MutableState<String>) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(lazyItemScope: LazyItemScope, index: Int) {
        val composer = currentComposer
        val changed = 0
        sourceInformation(composer, "C152@7074L22:LazyDsl.kt#428nma")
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
                traceEventStart(-632812321, currentChanged, -1, "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:152)")
            }
            val subject = items.get(index)
            composer.startReplaceGroup(1560593004)
            sourceInformation(composer, "C*95@3659L28,92@3502L207:MessagesTab.kt#d92lv3")
            val isSelected = subject == currentFilter(selectedFilter)
            composer.startReplaceGroup(1435819876)
            sourceInformation(composer, "CC(remember):MessagesTab.kt#9igjgp")
            val subjectChanged = composer.changed(subject)
            var rememberedValue = composer.rememberedValue()
            if (subjectChanged || rememberedValue === Composer.Empty) {
                rememberedValue = { setFilter(selectedFilter, subject) }
                composer.updateRememberedValue(rememberedValue)
            }
            composer.endReplaceGroup()
            @Suppress("UNCHECKED_CAST")
            FilterChipItem(subject, isSelected, rememberedValue as () -> Unit)
            composer.endReplaceGroup()
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
