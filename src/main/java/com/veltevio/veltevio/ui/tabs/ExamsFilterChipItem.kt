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

class ExamsFilterChipItem(
    private val items: List<String>,
    private val selectedFilterState: MutableState<String>,
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        val composer = currentComposer
        val changed = 0
        sourceInformation(composer, "C152@7074L22:LazyDsl.kt#428nma")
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
                -632812321,
                dirty,
                -1,
                "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:152)",
            )
        }
        val item: String = items[index]
        composer.startReplaceGroup(-949671780)
        sourceInformation(composer, "C*196@7401L27,193@7245L205:ExamsTab.kt#d92lv3")
        val isSelected: Boolean = item == selectedFilterState.value
        composer.startReplaceGroup(662106901)
        sourceInformation(composer, "CC(remember):ExamsTab.kt#9igjgp")
        val invalid: Boolean = composer.changed(item)
        var value: Any? = composer.rememberedValue()
        if (invalid || value == Composer.Empty) {
            value = ExamsFilterClick(
                filter = item,
                selectedFilterState = selectedFilterState,
            )
            composer.updateRememberedValue(value)
        }
        composer.endReplaceGroup()
        ExamsFilterChip(item, isSelected, (value as () -> Unit))
        composer.endReplaceGroup()
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
