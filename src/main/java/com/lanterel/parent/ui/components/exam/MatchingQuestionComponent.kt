package com.lanterel.parent.ui.components.exam

import androidx.compose.runtime.Composable

data class MatchingPairItem(val key: String, val text: String)

@Composable
fun MatchingQuestionCanvas(leftItems: List<MatchingPairItem>, rightItems: List<MatchingPairItem>, matches: Map<String, String>, onMatchesChange: (Map<String, String>) -> Unit) {}
