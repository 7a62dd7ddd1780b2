/*
 * Lazy-list item that shows ReportHeader for one student. The subject count is the number of
 * SubjectReport entries passed in. The negative and effort-card totals arrive already computed by
 * ReportCardTab. An empty student name is replaced by a generic label, but ifEmpty does not
 * replace a name made only of spaces.
 */
package com.veltevio.veltevio.ui.tabs

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.veltevio.veltevio.models.StudentResponse

internal class ReportHeaderItem(
    private val student: StudentResponse,
    private val todayDate: String,
    private val reportData: List<SubjectReport>,
    private val disciplineNegativeCount: Int,
    private val totalEffortCards: Int
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        ReportHeader(
            student.name.ifEmpty { "دانش‌آموز" },
            todayDate,
            reportData.size,
            disciplineNegativeCount,
            totalEffortCards
        )
    }
}
