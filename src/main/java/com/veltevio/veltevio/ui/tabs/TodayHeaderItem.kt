/*
 * Lazy-list item for TodayHeader. The score count is the size of todayScores, which TodayTab has
 * already limited to graded rows. Effort cards and discipline rows are counted separately and
 * passed in as numbers.
 */
package com.veltevio.veltevio.ui.tabs

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.veltevio.veltevio.models.ScoreModel

internal class TodayHeaderItem(
    private val todayDate: String,
    private val todayScores: List<ScoreModel>,
    private val effortCardsToday: Int,
    private val disciplineToday: Int,
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(
        scope: LazyItemScope,
    ) = TodayHeader(
        todayDate,
        todayScores.size,
        effortCardsToday,
        disciplineToday
    )
}
