package com.veltevio.veltevio.ui.tabs

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.veltevio.veltevio.models.StudentResponse

/**
 * Wraps PdfActionsRow so the PDF buttons can be passed to a LazyColumn as a lazy list item.
 */
internal class PdfActionsItem(
    private val student: StudentResponse,
    private val reportData: List<SubjectReport>,
    private val todayDate: String
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        PdfActionsRow(
            student, reportData, todayDate
        )
    }

}
