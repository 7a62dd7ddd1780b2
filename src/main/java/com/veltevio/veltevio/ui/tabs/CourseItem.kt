/*
 * Lets a course list act as a lazy-list item renderer: called with an index, it passes that course
 * and the index to CourseCard.
 */
package com.veltevio.veltevio.ui.tabs

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.veltevio.veltevio.models.CourseModel

class CourseItem(private val items: List<CourseModel>) : @Composable (LazyItemScope, Int) -> Unit {
  @Composable
  override fun invoke(itemScope: LazyItemScope, index: Int) {
    val course = items[index]
    CourseCard(course, index)
  }
}
