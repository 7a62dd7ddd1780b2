package com.veltevio.veltevio.ui.tabs

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.veltevio.veltevio.models.*

internal object ComposableSingletonsCoursesTabKtClosure : @Composable (androidx.compose.foundation.lazy.LazyItemScope) -> Unit {
    @Composable
    override fun invoke(scope: androidx.compose.foundation.lazy.LazyItemScope) {}
}
