/*
 * Draws TodayTimelineCard for today's score at index. The row is first at index 0 and last at
 * todayScores.lastIndex, which ends the connecting line at the final row.
 */
package com.veltevio.veltevio.ui.tabs

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.veltevio.veltevio.models.ScoreModel

class TodayTimelineItem (
    private val items: List<ScoreModel>,
    private val todayScores: List<ScoreModel>,
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) = TodayTimelineCard(
        items[index],
        index == 0,
        index == todayScores.lastIndex
    )
}
