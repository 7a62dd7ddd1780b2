package com.veltevio.veltevio.models

import com.google.gson.annotations.SerializedName

// Data Model for a single message from a teacher
data class TeacherMessageModel(
    @SerializedName("id") val id: Int,
    @SerializedName("teacherName") val teacherName: String,
    @SerializedName("subjectName") val subjectName: String,
    @SerializedName("messageType") val messageType: String,
    @SerializedName("messageText") val messageText: String,
    @SerializedName("filePath") val filePath: String,
    @SerializedName("fileType") val fileType: String,
    @SerializedName("date") val date: String
)
