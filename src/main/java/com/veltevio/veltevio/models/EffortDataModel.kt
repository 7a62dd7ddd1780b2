/*
 * Holds effort data read by Gson: a progress list and a log list of nested models, plus counts of
 * total converts and total cards.
 */
package com.veltevio.veltevio.models

import com.google.gson.annotations.SerializedName

data class EffortDataModel(
    @SerializedName("progress") val progress: List<EffortProgressModel>,
    @SerializedName("logs") val logs: List<EffortLogModel>,
    @SerializedName("totalConverts") val totalConverts: Int,
    @SerializedName("totalCards") val totalCards: Int
)
