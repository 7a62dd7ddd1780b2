package com.veltevio.veltevio.models

import com.google.gson.annotations.SerializedName

// ── Exam Models ───────────────────────────────────────────────────────────────

data class ExamListItemModel(
    @SerializedName("id") val id: Int,
    @SerializedName("examTitle") val examTitle: String,
    @SerializedName("subjectName") val subjectName: String,
    @SerializedName("examDuration") val examDuration: Int,
    @SerializedName("startTime") val startTime: String,
    @SerializedName("questionCount") val questionCount: Int,
    @SerializedName("status") val status: String,
    @SerializedName("secondsRemaining") val secondsRemaining: Int?,
    @SerializedName("secondsUntilStart") val secondsUntilStart: Int?,
    @SerializedName("scorePercent") val scorePercent: Int?,
    @SerializedName("gradeLevel") val gradeLevel: String?
)
