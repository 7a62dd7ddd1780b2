package com.veltevio.veltevio.utils

import android.content.Context

class UserPreferences(context: Context) {
    fun saveCredentials(nationalId: String, password: String) {}
    fun saveDailyScoreCount(date: String, count: Int) {}
}
