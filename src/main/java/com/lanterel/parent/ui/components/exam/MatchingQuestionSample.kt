/*
 * Shows a matching question as a preview: two fixed lists of three items are drawn by
 * MatchingQuestionCanvas, and the chosen pairs live in remembered state that starts with "1"
 * linked to "C". The canvas reports each change back through a callback, which replaces that state
 * and triggers a redraw. A second value wraps the same content in a padded Surface.
 */
package com.lanterel.parent.ui.components.exam

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

// Sample matching question with one pair already connected ("1" -> "C").
internal val sampleMatchingQuestion: @Composable () -> Unit = {
    val leftItems = listOf(
        MatchingPairItem("1", "پایتخت ایران"),
        MatchingPairItem("2", "پایتخت فرانسه"),
        MatchingPairItem("3", "پایتخت ژاپن")
    )
    val rightItems = listOf(
        MatchingPairItem("A", "پاریس"),
        MatchingPairItem("B", "توکیو"),
        MatchingPairItem("C", "تهران")
    )
    var selectedMatches by remember { mutableStateOf(mapOf("1" to "C")) }
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(text = "گزینه\u200cهای مرتبط را به هم وصل کنید:", modifier = Modifier.padding(bottom = 16.dp), fontWeight = FontWeight.Bold)
        // Matches map left ids to right ids, and the callback replaces the whole map, so the
        // canvas must always pass back the full set of pairs.
        MatchingQuestionCanvas(
            leftItems = leftItems,
            rightItems = rightItems,
            matches = selectedMatches,
            onMatchesChange = { selectedMatches = it })
    }
}

/**
 * Passes the sample lambda itself as the Surface content, so both previews share one definition.
 */
internal val sampleMatchingQuestionSurface: @Composable () -> Unit = {
    Surface(modifier = Modifier.padding(16.dp), content = sampleMatchingQuestion)
}
