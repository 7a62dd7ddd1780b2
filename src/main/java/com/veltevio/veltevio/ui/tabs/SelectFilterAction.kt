package com.veltevio.veltevio.ui.tabs

import androidx.compose.runtime.MutableState

// Makes the given chip (a subject, or a status of the exams) the active filter.
internal class SelectFilterAction(
    private val subject: String,
    private val selectedFilter: MutableState<String>
) : () -> Unit {
    override fun invoke() {
        // The only effect is this write; selecting the active chip again leaves the value
        // unchanged.
        selectedFilter.value = subject
    }
}
