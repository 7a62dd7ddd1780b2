package com.veltevio.veltevio.ui.tabs

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

class ReportCardTabReportCardTabLambdaLambdaInlinedItemsIndexedDefaultClosure16x15x3(
    private val items: List<SubjectReport>
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(
        p1: LazyItemScope,
        index: Int
    ) {
        val item = items[index]
        // 2. کارت‌های درس‌ها سطر به سطر!
        SubjectCard(index, item)

    }

}
