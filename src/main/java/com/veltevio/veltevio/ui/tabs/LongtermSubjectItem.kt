package com.veltevio.veltevio.ui.tabs

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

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
    val `$composer`: Composer? = currentComposer
    val `$changed` = 0
    sourceInformation(`$composer`!!, "C188@8866L26:LazyDsl.kt#428nma")
    var dirty = `$changed`
    if (`$changed` and 0x6 == 0)
        dirty = `$changed` or if (`$composer`.changed(scope)) 0x4 else 0x2
    if (`$changed` and 0x30 == 0) dirty = dirty or if (`$composer`.changed(index)) 0x20 else 16
    if (dirty and 0x0093 == 0x0092 && `$composer`.skipping) {
      `$composer`.skipToGroupEnd()
      return
    }
    if (isTraceInProgress()) {
      traceEventStart(
          -1091073711,
          dirty,
          -1,
          "androidx.compose.foundation.lazy.itemsIndexed.<anonymous> (LazyDsl.kt:188)",
      )
    }
    val item = items[index]
    `$composer`.startReplaceGroup(2054229424)
    sourceInformation(
        `$composer`,
        "C*105@4370L115,101@4177L326:LongtermTab.kt#d92lv3",
    )
    val isExpanded = longtermExpandedIndex(expandedCardIndex) == index
    `$composer`.startReplaceGroup(2005934080)
    sourceInformation(`$composer`, "CC(remember):LongtermTab.kt#9igjgp")
    // The toggle is re-created only when the item index changed.
    val invalid =
        ((dirty and 0x0070 xor 0x0030) > 32 && `$composer`.changed(index)) ||
            (dirty and 0x0030) == 32
    val remembered =
        `$composer`.rememberedValue().let {
          if (invalid || it === Composer.Companion.Empty) {
            LongtermCardToggle(index, expandedCardIndex).also {
              `$composer`.updateRememberedValue(it)
            }
          } else {
            it
          }
        }
    `$composer`.endReplaceGroup()
    @Suppress("UNCHECKED_CAST")
    LongtermSubjectCard(
        item,
        index,
        isExpanded,
        remembered as Function0<Unit>,
    )
    `$composer`.endReplaceGroup()
    if (isTraceInProgress()) {
      traceEventEnd()
    }
  }
}
