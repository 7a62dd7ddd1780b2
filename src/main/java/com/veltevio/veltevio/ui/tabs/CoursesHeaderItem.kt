package com.veltevio.veltevio.ui.tabs

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal class CoursesHeaderItem(private val totalCourses: Int, private val teachersCount: Int, private val withoutTeacher: Int) : @Composable (LazyItemScope) -> Unit {
  @Composable
  override fun invoke(itemScope: LazyItemScope) {
    CoursesHeader(totalCourses, teachersCount, withoutTeacher)
  }
}
