/*
 * Holds dashboard counts read by Gson: parent messages, teacher messages and active exams. Each
 * JSON key is the same as its property name.
 */
package com.veltevio.veltevio.models

import com.google.gson.annotations.SerializedName

data class DashboardExtrasResponse(
    @SerializedName("parentMessages") val parentMessages: Int,
    @SerializedName("teacherMessages") val teacherMessages: Int,
    @SerializedName("activeExams") val activeExams: Int
)
