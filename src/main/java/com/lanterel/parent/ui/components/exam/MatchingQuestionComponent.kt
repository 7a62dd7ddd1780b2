/*
 * Renders a two-column matching exercise with a coloured line drawn between each paired couple.
 * Tapping an item in the first column selects it, and tapping an item in the second column pairs
 * the two. The caller owns the pairing map: the component reads matches and reports every edit as
 * a whole new map through onMatchesChange. It keeps only the pending selection and layout
 * positions itself. Each item records its bounds in root coordinates as it is laid out, and the
 * Canvas behind the rows converts those bounds into its own space to draw the lines.
 */
package com.lanterel.parent.ui.components.exam

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.layout.boundsInRoot
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * The key is what matches and the bounds map store; the text is only what the item shows.
 */
data class MatchingPairItem(val key: String, val text: String)

/**
 * Colours are handed out by position in the left column and wrap around, so with six entries the
 * item at index 7 gets 7 % 6 = 1, the second colour.
 */
private val PairColors = listOf(
    Color(0xFF2563EB), Color(0xFF16A34A), Color(0xFFF59E0B),
    Color(0xFF9333EA), Color(0xFFDB2777), Color(0xFF0891B2)
)
private val IdleBorder = Color(0xFFCBD5E1)

@Composable
fun MatchingQuestionCanvas(leftItems: List<MatchingPairItem>, rightItems: List<MatchingPairItem>, matches: Map<String, String>, onMatchesChange: (Map<String, String>) -> Unit) {
    /**
     * Key of the left item waiting for a partner, or null when nothing is pending; only left items
     * can be selected.
     */
    var selectedLeft by remember { mutableStateOf<String?>(null) }
    /**
     * Root position of the outer Box; the Canvas fills that Box, so subtracting origin turns root
     * bounds into Canvas coordinates.
     */
    var origin by remember { mutableStateOf(Offset.Zero) }
    // Item bounds in root coordinates, keyed "l:<key>" / "r:<key>"
    val bounds = remember { mutableStateMapOf<String, Rect>() }
    val leftColor = leftItems.withIndex().associate { (i, it) -> it.key to PairColors[i % PairColors.size] }
    /**
     * A right item takes the colour of the left item it is paired with, or the first colour when
     * that left key is not among leftItems; unpaired right items get null and draw in the idle
     * style.
     */
    val rightColor = matches.entries.associate { (l, r) -> r to (leftColor[l] ?: PairColors[0]) }

    Box(Modifier.fillMaxWidth().onGloballyPositioned { origin = it.positionInRoot() }) {
        Canvas(Modifier.matchParentSize()) {
            matches.forEach { (l, r) ->
                val a = bounds["l:$l"]?.translate(-origin) ?: return@forEach
                val b = bounds["r:$r"]?.translate(-origin) ?: return@forEach
                // The line joins the facing edges whichever side each column is on: in a
                // right-to-left layout the first column sits on the right, so the else branch
                // joins its left edge to the partner's right edge.
                val (start, end) = if (a.center.x < b.center.x) Offset(a.right, a.center.y) to Offset(b.left, b.center.y)
                else Offset(a.left, a.center.y) to Offset(b.right, b.center.y)
                // The stroke and both end dots use the left item's colour, the same one rightColor
                // gives its partner.
                drawLine(leftColor[l] ?: PairColors[0], start, end, strokeWidth = 3.dp.toPx(), cap = StrokeCap.Round)
                drawCircle(leftColor[l] ?: PairColors[0], 4.dp.toPx(), start)
                drawCircle(leftColor[l] ?: PairColors[0], 4.dp.toPx(), end)
            }
        }
        Row(Modifier.fillMaxWidth()) {
            Column(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(10.dp)) {
                leftItems.forEach { item ->
                    val joined = item.key in matches
                    MatchingItem(item.text, if (joined) leftColor[item.key] else null, selectedLeft == item.key,
                        Modifier.onGloballyPositioned { bounds["l:${item.key}"] = it.boundsInRoot() }) {
                        // Tapping a paired left item unpairs it instead of selecting it, and any
                        // pending selection is dropped too.
                        if (joined) {
                            onMatchesChange(matches - item.key)
                            selectedLeft = null
                        } else {
                            // Tapping the selected item again clears the selection; tapping
                            // another left item moves it.
                            selectedLeft = if (selectedLeft == item.key) null else item.key
                        }
                    }
                }
            }
            // The gap between the columns leaves room for the connecting lines.
            Spacer(Modifier.width(40.dp))
            Column(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(10.dp)) {
                rightItems.forEach { item ->
                    MatchingItem(item.text, rightColor[item.key], false,
                        Modifier.onGloballyPositioned { bounds["r:${item.key}"] = it.boundsInRoot() }) {
                        // Taps on the right column do nothing until a left item is selected.
                        val left = selectedLeft ?: return@MatchingItem
                        // Drops any pair that already uses the selected left item or this right
                        // item before adding the new one, so each key appears in at most one pair.
                        // Example: {L0→R1, L2→R3}, select L2, tap R1: both old pairs go and the
                        // result is {L2→R1}.
                        onMatchesChange(matches.filter { (l, r) -> l != left && r != item.key } + (left to item.key))
                        selectedLeft = null
                    }
                }
            }
        }
    }
}

@Composable
private fun MatchingItem(text: String, pairColor: Color?, selected: Boolean, modifier: Modifier, onClick: () -> Unit) {
    val shape = RoundedCornerShape(12.dp)
    // Paired items use their pair colour, a selected left item a neutral slate, and others the
    // idle border; the fill is that accent at 12% alpha only when paired or selected.
    val accent = pairColor ?: if (selected) Color(0xFF475569) else IdleBorder
    Text(
        text = text,
        modifier = modifier
            .fillMaxWidth()
            .clip(shape)
            .background(if (pairColor != null || selected) accent.copy(alpha = 0.12f) else Color.White)
            .border(if (selected) 2.dp else 1.dp, accent, shape)
            .clickable(onClick = onClick)
            .padding(horizontal = 8.dp, vertical = 12.dp),
        color = Color(0xFF1E293B),
        fontSize = 13.sp,
        fontWeight = if (pairColor != null || selected) FontWeight.Bold else FontWeight.Normal,
        textAlign = TextAlign.Center
    )
}

@Preview(showBackground = true)
@Composable
internal fun MatchingQuestionPreview() = sampleMatchingQuestionSurface()
