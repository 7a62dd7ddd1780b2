/*
 * Gson-mapped exam paper that carries its questions, the seconds remaining and an optional error
 * string.
 */
package com.veltevio.veltevio.models

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin adds a no-arg constructor and keys missing from the
 * JSON keep these values.
 */
data class ExamPaperModel(
    @SerializedName("examId") val examId: Int = 0,
    @SerializedName("examTitle") val examTitle: String = "",
    @SerializedName("subjectName") val subjectName: String = "",
    @SerializedName("secondsRemaining") val secondsRemaining: Int = 0,
    @SerializedName("totalQuestions") val totalQuestions: Int = 0,
    @SerializedName("questions") val questions: List<ExamQuestionModel> = emptyList(),
    @SerializedName("error") val error: String? = null
)
