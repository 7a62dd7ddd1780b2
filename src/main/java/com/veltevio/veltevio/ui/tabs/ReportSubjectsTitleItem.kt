/*
 * Lazy-list item that shows only the fixed section title above the per-subject cards.
 */
package com.veltevio.veltevio.ui.tabs

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal object ReportSubjectsTitleItem : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        SectionTitle("کارنامه به تفکیک دروس")
    }
}
