package com.veltevio.veltevio.ui.tabs

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.veltevio.veltevio.models.ScoreModel

class TodayTabTodayTabLambdaLambdaInlinedItemsIndexedDefaultClosure11x10x3 (
    private val items: List<Any?>,
    private val todayScores: List<ScoreModel>,
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(
        p1: LazyItemScope,
        p2: Int,
    ) = TodayTimelineCard(
        items[p2] as ScoreModel,
        p2 == 0,
        p2 == todayScores.lastIndex
    )
}
