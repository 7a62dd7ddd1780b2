package com.veltevio.veltevio.ui.tabs

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.veltevio.veltevio.models.EffortDataModel
import com.veltevio.veltevio.models.EffortProgressModel

internal class EffortHeaderItem(
    private val effortData: EffortDataModel,
    private val progressList: List<EffortProgressModel>
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(
        scope: LazyItemScope
    ) {
        EffortHeader(
            effortData.totalCards,
            effortData.totalConverts,
            progressList.size
        )
    }
}
