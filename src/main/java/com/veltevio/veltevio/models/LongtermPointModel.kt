package com.veltevio.veltevio.models

import com.google.gson.annotations.SerializedName

// =================================================================
// MODELOS PARA LA VISTA DE "LONGTERM PROGRESS"
// =================================================================

data class LongtermPointModel(
    @SerializedName("score") val score: Float,
    @SerializedName("date") val date: String
)
