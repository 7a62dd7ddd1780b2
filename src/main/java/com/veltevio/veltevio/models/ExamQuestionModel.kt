/*
 * Gson-mapped exam question with an id, a type string, its text, four option strings and lists of
 * match keys and values.
 */
package com.veltevio.veltevio.models

import com.google.gson.annotations.SerializedName

/**
 * Only the two match lists have defaults, so questions built in code without matching data get
 * empty lists.
 */
data class ExamQuestionModel(
    @SerializedName("id") val id: Int,
    @SerializedName("type") val type: String,
    @SerializedName("text") val text: String,
    @SerializedName("option1") val option1: String,
    @SerializedName("option2") val option2: String,
    @SerializedName("option3") val option3: String,
    @SerializedName("option4") val option4: String,
    @SerializedName("matchKeys") val matchKeys: List<String> = emptyList(),
    @SerializedName("matchVals") val matchVals: List<String> = emptyList()
)
