package com.veltevio.veltevio.ui.tabs

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.veltevio.veltevio.models.CourseModel

class CoursesTabCoursesTabLambdaLambdaInlinedItemsIndexedDefaultClosure7x6x3(private val items: List<Any?>) : @Composable (LazyItemScope, Int) -> Unit {
  @Composable
  override fun invoke(itemScope: LazyItemScope, index: Int) {
    val course = items[index] as CourseModel
    CourseCard(course, index)
  }
}
