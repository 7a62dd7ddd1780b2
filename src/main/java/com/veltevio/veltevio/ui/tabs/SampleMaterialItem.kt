package com.veltevio.veltevio.ui.tabs

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.veltevio.veltevio.models.StudyMaterialModel

// Shows one sample material card per item.
class SampleMaterialItem(
    private val items: List<StudyMaterialModel>,
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        val item = items[index]
        MaterialCard(item, SampleColor)
    }
}
