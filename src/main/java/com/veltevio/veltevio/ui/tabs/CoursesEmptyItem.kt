package com.veltevio.veltevio.ui.tabs

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

// Empty state of the courses list: a card around CoursesEmptyContent.
internal object CoursesEmptyItem : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        ListTabCard(content = CoursesTabSingletons.emptyContent)
    }
}
