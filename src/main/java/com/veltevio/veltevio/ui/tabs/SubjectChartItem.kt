/*
 * Draws SubjectChartCard for the ChartUiModel at the given index of its list.
 */
package com.veltevio.veltevio.ui.tabs

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

class SubjectChartItem(private val items: List<ChartUiModel>) : @Composable (LazyItemScope, Int) -> Unit {
  @Composable
  override fun invoke(itemScope: LazyItemScope, index: Int) {
    val item = items[index]
    SubjectChartCard(item)
  }
}
