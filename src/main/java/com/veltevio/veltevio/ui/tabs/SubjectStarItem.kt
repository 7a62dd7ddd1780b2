/*
 * Draws SubjectStarCard from the subject name and card count of the EffortProgressModel at the
 * given index.
 */
package com.veltevio.veltevio.ui.tabs

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.veltevio.veltevio.models.EffortProgressModel

class SubjectStarItem(private val items: List<EffortProgressModel>) :
    @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(
        scope: LazyItemScope,
        index: Int
    ) {
        val subject = items[index]
        SubjectStarCard(
            subject.subjectName,
            subject.cardCount
        )
    }
}
