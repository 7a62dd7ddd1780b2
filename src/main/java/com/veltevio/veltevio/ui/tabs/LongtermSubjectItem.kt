package com.veltevio.veltevio.ui.tabs

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

import com.veltevio.veltevio.models.LongtermSubjectModel

/** Lambda class for the `itemsIndexed(items) { index, item -> LongtermSubjectCard(…) }` block. */
class LongtermSubjectItem(
  private val items: List<LongtermSubjectModel>,
  private val expandedCardIndex: MutableState<Int?>,
) : @Composable (LazyItemScope, Int) -> Unit {
  @Composable
  override fun invoke(
    scope: LazyItemScope,
    index: Int,
  ) {
    val item = items[index]
    val isExpanded = longtermExpandedIndex(expandedCardIndex) == index
    // The toggle is re-created only when the item index changed.
    val onToggle = remember(index) { LongtermCardToggle(index, expandedCardIndex) }
    LongtermSubjectCard(
        item,
        index,
        isExpanded,
        onToggle,
    )
  }
}
