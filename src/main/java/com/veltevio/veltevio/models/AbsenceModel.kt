/*
 * Holds one absence entry read by Gson: its date and weekday, both strings.
 */
package com.veltevio.veltevio.models

import com.google.gson.annotations.SerializedName

data class AbsenceModel(
    @SerializedName("date") val date: String,
    @SerializedName("dayOfWeek") val dayOfWeek: String
)
