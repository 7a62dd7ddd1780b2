package com.veltevio.veltevio.ui.tabs

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

class ChartsTabChartsTabLambdaLambdaLambdaInlinedItemsDefaultClosure5x4x3x4(private val items: List<Any?>) : @Composable (LazyItemScope, Int) -> Unit {
  @Composable
  override fun invoke(itemScope: LazyItemScope, index: Int) {
    val item = items[index] as ChartUiModel
    SubjectChartCard(item)
  }
}
