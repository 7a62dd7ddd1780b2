/*
 * Binds a student and an exam paper so that callers supply only the serialized answers. The call
 * forwards the student id, the paper's examId and that string to ApiService.submitExamAnswers.
 */
package com.veltevio.veltevio.ui.screens

import com.veltevio.veltevio.models.ExamPaperModel
import com.veltevio.veltevio.models.ExamResultModel
import com.veltevio.veltevio.models.StudentResponse
import com.veltevio.veltevio.network.ApiService

// Submits the given answers for the current exam paper of the student.
class SubmitExamAnswers(
    private val api: ApiService,
    private val student: StudentResponse,
    private val currentPaper: ExamPaperModel
) : suspend (String) -> ExamResultModel? {
    /**
     * A null result is returned unchanged for the caller to handle.
     */
    override suspend fun invoke(answersJson: String): ExamResultModel? {
        return api.submitExamAnswers(
            student.id,
            currentPaper.examId,
            answersJson
        )
    }
}
