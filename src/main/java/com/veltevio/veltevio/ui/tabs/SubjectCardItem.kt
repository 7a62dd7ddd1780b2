/*
 * Draws SubjectCard for the report at index. The zero-based index is passed along, and SubjectCard
 * adds one when numbering.
 */
package com.veltevio.veltevio.ui.tabs

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

class SubjectCardItem(
    private val items: List<SubjectReport>
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(
        scope: LazyItemScope,
        index: Int
    ) {
        val item = items[index]
        SubjectCard(index, item)

    }

}
