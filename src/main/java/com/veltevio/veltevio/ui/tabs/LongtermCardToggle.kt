package com.veltevio.veltevio.ui.tabs

import androidx.compose.runtime.MutableState

/** Toggles the card at [index]: collapses it when it is expanded, otherwise expands it. */
internal class LongtermCardToggle(
  private val index: Int,
  private val expandedCardIndex: MutableState<Int?>,
) : Function0<Unit> {
  override fun invoke() {
    val current = longtermExpandedIndex(expandedCardIndex)
    // State holds a single index, so expanding this card collapses any other; null collapses all.
    setLongtermExpandedIndex(expandedCardIndex, if (current == index) null else index)
  }
}
