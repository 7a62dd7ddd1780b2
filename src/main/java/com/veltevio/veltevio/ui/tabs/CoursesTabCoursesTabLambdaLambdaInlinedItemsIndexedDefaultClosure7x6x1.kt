package com.veltevio.veltevio.ui.tabs

class CoursesTabCoursesTabLambdaLambdaInlinedItemsIndexedDefaultClosure7x6x1(private val key: (Int, Any?) -> Any, private val items: List<Any?>) : (Int) -> Any {
  override fun invoke(index: Int): Any = key(index, items[index])
}
