package com.veltevio.veltevio.ui.tabs

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

import com.veltevio.veltevio.models.StudyMaterialModel

// Shows one material card per item, in the accent of its section (sample questions or homework).
class MaterialItem(
    private val items: List<StudyMaterialModel>,
    private val accent: Color,
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        val item = items[index]
        MaterialCard(item, accent)
    }
}
