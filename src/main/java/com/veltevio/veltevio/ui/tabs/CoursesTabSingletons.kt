package com.veltevio.veltevio.ui.tabs

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance

internal object CoursesTabSingletons {
  internal val lambda_1: @Composable LazyItemScope.() -> Unit = composableLambdaInstance(987318068,
       false, @Composable { s: LazyItemScope -> ComposableSingletonsCoursesTabKtClosure(s) }) as @Composable LazyItemScope.() -> Unit

  internal val lambda_2: @Composable LazyItemScope.() -> Unit = composableLambdaInstance(-657914691,
       false, @Composable { s: LazyItemScope -> ComposableSingletonsCoursesTabKtClosure2(s) }) as @Composable LazyItemScope.() -> Unit

  internal val lambda_3: @Composable ColumnScope.() -> Unit = composableLambdaInstance(1868696370,
       false, @Composable { s: ColumnScope -> CoursesTabLambda3(s) }) as @Composable ColumnScope.() -> Unit
}
