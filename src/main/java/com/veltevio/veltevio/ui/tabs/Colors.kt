/*
 * Shared palette for the tabs: three text shades and four grade-level colors, from excellent down
 * to needs-effort.
 */
package com.veltevio.veltevio.ui.tabs

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.veltevio.veltevio.models.*

val TextPrimary = Color(0xFF1E293B)
val TextSecondary = Color(0xFF64748B)
val TextHint = Color(0xFF94A3B8)
val ColorExcellent = Color(0xFF16A34A)
val ColorGood = Color(0xFF2563EB)
val ColorAcceptable = Color(0xFFF59E0B)
val ColorNeedsEffort = Color(0xFFDC2626)
