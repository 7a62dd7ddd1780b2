package com.veltevio.veltevio.ui.tabs

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

// Plain composable lambdas: the Compose compiler keeps each as a ComposableLambda singleton.
// (A cast of composableLambdaInstance(...) to a function type fails at run time: Kotlin's arity
// check sees ComposableLambdaImpl as a Function2.)
internal object CoursesTabSingletons {
  /**
   * Each lambda passes its receiver scope to the callee as an ordinary argument; being object
   * vals, every caller shares one instance.
   */
  internal val titleItem: @Composable LazyItemScope.() -> Unit = { CoursesTitleItem(this) }

  internal val emptyItem: @Composable LazyItemScope.() -> Unit = { CoursesEmptyItem(this) }

  internal val emptyContent: @Composable ColumnScope.() -> Unit = { CoursesEmptyContent(this) }
}
