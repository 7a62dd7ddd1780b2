package com.veltevio.veltevio.ui.tabs

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

class MessagesFilterChipItem(private val items: List<String>, val selectedFilter: MutableState<String>) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(lazyItemScope: LazyItemScope, index: Int) {
        val subject = items[index]
        val isSelected = subject == currentFilter(selectedFilter)
        val onClick = remember(subject) { { setFilter(selectedFilter, subject) } }
        FilterChipItem(subject, isSelected, onClick)
    }
}
