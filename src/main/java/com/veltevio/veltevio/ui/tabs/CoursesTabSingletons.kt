package com.veltevio.veltevio.ui.tabs

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance

internal object CoursesTabSingletons {
  internal val lambda_1: @Composable LazyItemScope.() -> Unit = composableLambdaInstance(987318068,
       false, ComposableSingletonsCoursesTabKtClosure) as @Composable LazyItemScope.() -> Unit

  internal val lambda_2: @Composable LazyItemScope.() -> Unit = composableLambdaInstance(-657914691,
       false, ComposableSingletonsCoursesTabKtClosure2) as @Composable LazyItemScope.() -> Unit

  internal val lambda_3: @Composable ColumnScope.() -> Unit = composableLambdaInstance(1868696370,
       false, CoursesTabLambda3) as @Composable ColumnScope.() -> Unit
}
