/*
 * Shows a fixed confirm label, given at construction, as bold white 13sp text; it is invoked as a
 * composable from within a row.
 */
package com.veltevio.veltevio.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

// Confirm button text of the exam alert dialog
internal class ExamAlertConfirmText(
    private val confirmText: String
) {
    @Composable
    operator fun invoke(rowScope: RowScope) {
        Text(text = confirmText, color = Color.White, fontSize = 13.sp, fontWeight = FontWeight.Bold)
    }
}
