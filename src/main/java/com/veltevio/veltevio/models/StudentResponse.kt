/*
 * Student profile and update flags parsed from snake_case JSON keys.
 */
package com.veltevio.veltevio.models

import com.google.gson.annotations.SerializedName

/**
 * Gson builds this class without its constructor, so the Kotlin defaults are not applied. Missing
 * keys leave fields null or 0, even the non-null id, name and nationalId.
 */
data class StudentResponse(
    @SerializedName("id") val id: Int,
    @SerializedName("name") val name: String,
    @SerializedName("national_id") val nationalId: String,
    @SerializedName("school_name") val schoolName: String? = null,
    @SerializedName("teacher_name") val teacherName: String? = null,
    @SerializedName("class_name") val className: String? = null,
    @SerializedName("update_required") val updateRequired: Boolean? = false,
    @SerializedName("update_url") val updateUrl: String? = null,
    @SerializedName("update_message") val updateMessage: String? = null,
    @SerializedName("force_update") val forceUpdate: Boolean? = false
)
