package com.veltevio.veltevio.ui.tabs

import androidx.compose.runtime.MutableState

internal class ExamsFilterClick(
    private val filter: String,
    private val selectedFilterState: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        selectedFilterState.value = filter
    }
}
