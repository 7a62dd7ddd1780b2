/*
 * One study material entry parsed from JSON whose keys match the property names.
 */
package com.veltevio.veltevio.models

import com.google.gson.annotations.SerializedName

/**
 * Every field is declared non-null, yet Gson leaves a field null (or 0 for id) when its key is
 * absent.
 */
data class StudyMaterialModel(
    @SerializedName("id") val id: Int,
    @SerializedName("subjectName") val subjectName: String,
    @SerializedName("topicName") val topicName: String,
    @SerializedName("type") val type: String,
    @SerializedName("title") val title: String,
    @SerializedName("description") val description: String,
    @SerializedName("filePath") val filePath: String,
    @SerializedName("fileType") val fileType: String,
    @SerializedName("date") val date: String
)
