/*
 * Holds one parent interaction read from JSON, with its type, content, and date and time kept as
 * separate strings.
 */
package com.veltevio.veltevio.models

import com.google.gson.annotations.SerializedName

data class ParentInteractionModel(
    @SerializedName("type") val type: String,
    @SerializedName("date") val date: String,
    @SerializedName("time") val time: String,
    @SerializedName("content") val content: String
)
