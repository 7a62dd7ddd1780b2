package com.veltevio.veltevio.ui.tabs

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.veltevio.veltevio.models.EffortLogModel

class EffortLogItem(
    private val items: List<EffortLogModel>,
    private val logsList: List<EffortLogModel>
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(
        scope: LazyItemScope,
        index: Int
    ) {
        val log = items[index]
        EffortLogCard(
            log.subjectName,
            log.date,
            log.reason,
            index == 0,
            index == logsList.size - 1
        )
    }
}
