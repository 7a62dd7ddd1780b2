package com.veltevio.veltevio.ui.tabs

// Default content type for course items: none.
class CoursesTabCoursesTabLambdaLambdaInlinedItemsIndexedDefaultClosure7x6x2(private val items: List<Any?>) : (Int) -> Any? {
  override fun invoke(index: Int): Any? {
    items[index]
    return null
  }
}
