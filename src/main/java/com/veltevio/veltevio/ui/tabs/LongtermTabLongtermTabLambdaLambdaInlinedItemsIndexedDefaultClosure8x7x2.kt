package com.veltevio.veltevio.ui.tabs

import com.veltevio.veltevio.models.LongtermSubjectModel

/** Lambda class for the default `itemsIndexed` content type block; items have no content type. */
class LongtermTabLongtermTabLambdaLambdaInlinedItemsIndexedDefaultClosure8x7x2(
  private val items: List<LongtermSubjectModel>
) : Function1<Int, Any?> {
  override fun invoke(index: Int): Any? {
    items[index]
    return null
  }
}
