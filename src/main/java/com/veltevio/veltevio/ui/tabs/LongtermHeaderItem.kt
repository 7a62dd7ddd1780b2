package com.veltevio.veltevio.ui.tabs

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

/** Lambda class for [LongtermTab] `item { LongtermHeader(…) }` content. */
internal class LongtermHeaderItem(
  private val totalSubjects: Int,
  private val totalPoints: Int,
  private val needsEffortSubjects: Int,
) : @Composable (LazyItemScope) -> Unit {
  @Composable
  override fun invoke(
    scope: LazyItemScope,
  ) {
    LongtermHeader(
        totalSubjects,
        totalPoints,
        needsEffortSubjects,
    )
  }
}
