/*
 * Shows the permission button's label, picking one of two fixed labels by a shared denied flag;
 * the flag is read during composition, so changing it recomposes the label.
 */
package com.veltevio.veltevio.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

// Permission button text
internal class PermissionButtonText(
    private val permissionDenied: MutableState<Boolean>
) {
    @Composable
    operator fun invoke(rowScope: RowScope) {
        // A true flag shows the first label and a false flag the second; both are white, bold and
        // 12sp.
        Text(
            text = if (permissionDenied.value) "\u0628\u0627\u0632 \u06a9\u0631\u062f\u0646 \u062a\u0646\u0638\u06cc\u0645\u0627\u062a" else "\u0627\u0639\u0637\u0627\u06cc \u062f\u0633\u062a\u0631\u0633\u06cc",
            color = Color.White,
            fontSize = 12.sp,
            fontWeight = FontWeight.Bold
        )
    }
}
