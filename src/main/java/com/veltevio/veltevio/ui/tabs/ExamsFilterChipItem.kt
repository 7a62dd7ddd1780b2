package com.veltevio.veltevio.ui.tabs

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

class ExamsFilterChipItem(
    private val items: List<String>,
    private val selectedFilterState: MutableState<String>,
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        val item = items[index]
        val isSelected = item == selectedFilterState.value
        val onClick = remember(item) { SelectFilterAction(item, selectedFilterState) }
        ExamsFilterChip(item, isSelected, onClick)
    }
}
