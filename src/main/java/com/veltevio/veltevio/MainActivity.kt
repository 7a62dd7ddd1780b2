package com.veltevio.veltevio

import androidx.activity.ComponentActivity
import com.veltevio.veltevio.models.ScoreModel
import com.veltevio.veltevio.models.ScoreResponse
import com.veltevio.veltevio.network.ApiService
import com.veltevio.veltevio.utils.UserPreferences

class MainActivity : ComponentActivity() {
    val apiService = ApiService()
    fun mapScoreResponses(responses: List<ScoreResponse>): List<ScoreModel> = TODO()
    fun getTodayPersianDate(): String = TODO()
    fun checkForNewScoresInsideApp(scores: List<ScoreModel>, userPreferences: UserPreferences) {}
}
