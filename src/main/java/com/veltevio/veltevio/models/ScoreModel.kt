/*
 * Holds one score ready for display, with its colour already resolved as a Compose Color.
 */
package com.veltevio.veltevio.models

import androidx.compose.ui.graphics.Color

data class ScoreModel(
    val subjectName: String,
    val topicName: String,
    val scoreLevel: String,
    val date: String,
    val description: String,
    val colorCode: Color
) {
    /**
     * False when the topic is empty or equals the fixed placeholder label.
     */
    val hasTopic: Boolean
        get() = topicName.isNotEmpty() && topicName != "--- بدون سرفصل ---"
}
