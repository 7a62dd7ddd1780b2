/*
 * Carries one subject's analysis as read by Gson: dated scores, a final grade, a display color,
 * reasoning, a recommendation and a summary stats string.
 */
package com.veltevio.veltevio.models

import com.google.gson.annotations.SerializedName

/**
 * Each score is meant to pair with the date at the same index, but nothing here checks that the
 * lengths match. The JSON key "color" fills colorCode.
 */
data class AnalysisSubjectModel(
    @SerializedName("subjectName") val subjectName: String,
    @SerializedName("dates") val dates: List<String>,
    @SerializedName("scores") val scores: List<Float>,
    @SerializedName("finalGrade") val finalGrade: String,
    @SerializedName("color") val colorCode: String,
    @SerializedName("reasoning") val reasoning: String,
    @SerializedName("recommendation") val recommendation: String,
    @SerializedName("stats") val stats: String
)
