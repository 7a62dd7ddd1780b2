/*
 * Carries an exam's graded outcome, read from JSON with Gson by the SerializedName keys.
 */
package com.veltevio.veltevio.models

import com.google.gson.annotations.SerializedName

/**
 * Every field except success has a default, so Kotlin code can build one from success alone.
 */
data class ExamResultModel(
    @SerializedName("success") val success: Boolean,
    @SerializedName("scorePercent") val scorePercent: Int = 0,
    @SerializedName("gradeLevel") val gradeLevel: String = "",
    @SerializedName("correctCount") val correctCount: Int = 0,
    @SerializedName("wrongCount") val wrongCount: Int = 0,
    @SerializedName("totalQuestions") val totalQuestions: Int = 0,
    @SerializedName("error") val error: String? = null
)
