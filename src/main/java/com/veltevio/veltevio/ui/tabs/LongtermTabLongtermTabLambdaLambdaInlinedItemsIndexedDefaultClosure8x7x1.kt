package com.veltevio.veltevio.ui.tabs

import com.veltevio.veltevio.models.LongtermSubjectModel

/** Lambda class for the `itemsIndexed(items, key = { index, item -> ... })` key block. */
class LongtermTabLongtermTabLambdaLambdaInlinedItemsIndexedDefaultClosure8x7x1(
  private val key: (Int, LongtermSubjectModel) -> Any,
  private val items: List<LongtermSubjectModel>,
) : Function1<Int, Any> {
  override fun invoke(index: Int): Any {
    return key(index, items[index])
  }
}
