package com.veltevio.veltevio.ui.tabs

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

// Empty state of the courses list: a card around CoursesTabLambda3.
internal object ComposableSingletonsCoursesTabKtClosure2 : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        ListTabCard(content = CoursesTabSingletons.lambda_3)
    }
}
