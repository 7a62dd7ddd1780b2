/*
 * Gson-mapped pairing of one subject name with its card count.
 */
package com.veltevio.veltevio.models

import com.google.gson.annotations.SerializedName

data class EffortProgressModel(
    @SerializedName("subjectName") val subjectName: String,
    @SerializedName("cardCount") val cardCount: Int
)
