/*
 * Gson-mapped record that pairs a subject name with a reason and a date string.
 */
package com.veltevio.veltevio.models

import com.google.gson.annotations.SerializedName

data class EffortLogModel(
    @SerializedName("subjectName") val subjectName: String,
    @SerializedName("reason") val reason: String,
    @SerializedName("date") val date: String
)
