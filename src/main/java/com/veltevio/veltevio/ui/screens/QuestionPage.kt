/*
 * Renders one carousel page: finds the question at the page index and passes it to QuestionContent
 * with its stored answer and a callback that stores or clears that answer in the shared answers
 * map.
 */
package com.veltevio.veltevio.ui.screens

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateMap
import com.veltevio.veltevio.models.ExamQuestionModel

// Page content of the question carousel
internal class QuestionPage(
    private val questions: List<ExamQuestionModel>,
    private val answers: SnapshotStateMap<String, Any>
) {
    @Composable
    operator fun invoke(animatedContentScope: AnimatedContentScope, index: Int) {
        // An index outside the list yields null, so the page renders nothing.
        val question = questions.getOrNull(index)
        if (question != null) {
            val onAnswerSelected: (Any?) -> Unit = remember(question) {
                { answer ->
                    val key = "question_" + question.id
                    // A null answer clears the stored one
                    if (answer == null) {
                        answers.remove(key)
                    } else {
                        answers[key] = answer
                    }
                }
            }
            // Numbering is one-based, so index 0 of five questions shows as 1 of 5.
            QuestionContent(
                question,
                index + 1,
                questions.size,
                answers["question_" + question.id],
                onAnswerSelected
            )
        }
    }
}
