package com.veltevio.veltevio.ui.tabs

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

class ScoresFilterChipItem(
    private val items: List<String>,
    private val selectedFilter: MutableState<String>
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(
        contentItemScope: LazyItemScope,
        index: Int
    ) {
        val subject = items[index]
        ScoresFilterChip(
            subject,
            subject == selectedFilter.value,
            remember(subject) { SelectFilterAction(subject, selectedFilter) }
        )
    }
}
