package com.veltevio.veltevio.ui.tabs

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.veltevio.veltevio.models.ParentInteractionModel

class ParentTimelineItem(private val items: List<ParentInteractionModel>, private val interactions: List<ParentInteractionModel>) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(lazyItemScope: LazyItemScope, index: Int) {
        val model = items[index]
        ParentTimelineCard(model, index == 0, index == this.interactions.lastIndex)
    }
}
