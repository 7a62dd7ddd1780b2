/*
 * Wraps one private SharedPreferences file holding the login credentials, the set of score keys
 * already seen and a per-date score count. Every write uses apply(), which updates memory at once
 * and saves to disk in the background.
 */
package com.veltevio.veltevio.utils

import android.content.Context

class UserPreferences(context: Context) {
    private val prefs = context.getSharedPreferences("veltevio_prefs", Context.MODE_PRIVATE)

    /**
     * Both return an empty string until saveCredentials has been called.
     */
    val nationalId: String get() = prefs.getString("national_id", "") ?: ""
    val password: String get() = prefs.getString("password", "") ?: ""

    // Keys (subject|topic|level|date) of the scores already shown; null until first remembered
    var seenScores: Set<String>?
        get() = prefs.getStringSet("seen_scores", null)?.toSet()
        set(value) { prefs.edit().putStringSet("seen_scores", value).apply() }

    fun saveCredentials(nationalId: String, password: String) {
        prefs.edit().putString("national_id", nationalId).putString("password", password).apply()
    }

    /**
     * The date is part of the key, so each date keeps its own count, and saving again for the same
     * date overwrites it.
     */
    fun saveDailyScoreCount(date: String, count: Int) {
        prefs.edit().putInt("daily_scores_$date", count).apply()
    }
}
