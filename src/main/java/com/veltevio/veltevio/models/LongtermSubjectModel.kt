/*
 * Describes one subject's long-term progress: its name, a status, a badge color and a list of
 * dated score points.
 */
package com.veltevio.veltevio.models

import com.google.gson.annotations.SerializedName

data class LongtermSubjectModel(
    @SerializedName("subjectName") val subjectName: String,
    @SerializedName("points") val points: List<LongtermPointModel>,
    @SerializedName("status") val status: String,
    @SerializedName("badgeColor") val badgeColor: String
)
