package com.veltevio.veltevio.ui.tabs

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

// Shows one filter chip per item; tapping a chip makes it the selected filter.
class FilterChipListItem(
    private val items: List<String>,
    private val selectedFilter: MutableState<String>,
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        val subject = items[index]
        val isSelected = subject == selectedFilter.value
        val onClick = remember(subject) { SelectFilterAction(subject, selectedFilter) }
        FilterChipItem(subject, isSelected, onClick)
    }
}
