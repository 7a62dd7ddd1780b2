/*
 * Shows the error message held in a shared mutable state as bold, padded 12sp text in the WrongRed
 * colour inside a column; the state is read during composition, so the text recomposes when the
 * message changes.
 */
package com.veltevio.veltevio.ui.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

// Error message card content
internal class ExamErrorText(
    private val errorMessage: MutableState<String?>
) {
    @Composable
    operator fun invoke(columnScope: ColumnScope) {
        // A null message renders an empty string rather than skipping the Text, so the padded
        // space stays in the layout.
        Text(
            text = errorMessage.value ?: "",
            modifier = Modifier.padding(12.dp),
            color = WrongRed,
            fontSize = 12.sp,
            fontWeight = FontWeight.Bold
        )
    }
}
