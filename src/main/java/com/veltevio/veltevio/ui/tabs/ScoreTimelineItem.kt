/*
 * Draws the score at index as one timeline row. The row is treated as first at index 0 and as last
 * when index equals displayedScores.lastIndex. ScoresTab passes the same list for both arguments,
 * so the connecting line stops at the final row.
 */
package com.veltevio.veltevio.ui.tabs

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.veltevio.veltevio.models.ScoreModel

class ScoreTimelineItem(
    private val items: List<ScoreModel>,
    private val displayedScores: List<ScoreModel>
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(
        contentItemScope: LazyItemScope,
        index: Int
    ) {
        // index must lie inside items, which holds as long as the list was given its size to
        // items().
        val model = items[index]
        ScoreTimelineCard(model, index == 0, index == displayedScores.lastIndex)
    }
}
