package com.veltevio.veltevio.ui.tabs

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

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
    val `$composer`: Composer? = currentComposer
    val `$changed` = 0
    sourceInformation(`$composer`!!, "C90@3812L177:LongtermTab.kt#d92lv3")
    if ((`$changed` and 0x11) == 16 && `$composer`.skipping) {
      `$composer`.skipToGroupEnd()
      return
    }
    if (isTraceInProgress()) {
      traceEventStart(
          1848918343,
          `$changed`,
          -1,
          "com.veltevio.veltevio.ui.tabs.LongtermTab.<anonymous>.<anonymous>.<anonymous> (LongtermTab.kt:90)",
      )
    }
    LongtermHeader(
        totalSubjects,
        totalPoints,
        needsEffortSubjects,
    )
    if (isTraceInProgress()) {
      traceEventEnd()
    }
  }
}
