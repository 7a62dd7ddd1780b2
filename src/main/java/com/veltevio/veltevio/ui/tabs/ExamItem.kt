package com.veltevio.veltevio.ui.tabs

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.veltevio.veltevio.models.ExamListItemModel

class ExamItem(
    private val items: List<ExamListItemModel>,
    private val onStartExam: (ExamListItemModel) -> Unit,
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        val item = items[index]
        ExamCard(item, onStartExam)
    }
}
