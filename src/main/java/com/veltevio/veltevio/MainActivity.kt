/*
 * Hosts the app's single Compose tree and switches between a login form and the dashboard, both
 * built on state holders created in AppContent. The login button and a keyed LaunchedEffect pass
 * those holders to the LoginAndLoad and DashboardRefresh blocks, and the dashboard reads their
 * current values. The activity also turns raw score responses into display models. A resume
 * observer compares the current scores with the set recorded in UserPreferences and announces how
 * many are new. The whole tree is forced to a right-to-left layout.
 */
package com.veltevio.veltevio

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import com.veltevio.veltevio.models.*
import com.veltevio.veltevio.network.ApiService
import com.veltevio.veltevio.ui.screens.DashboardScreen
import com.veltevio.veltevio.ui.screens.LifecycleObserverRemoval
import com.veltevio.veltevio.ui.tabs.*
import com.veltevio.veltevio.utils.UserPreferences
import com.veltevio.veltevio.utils.persianDate
import com.veltevio.veltevio.utils.showPersianToast
import com.veltevio.veltevio.utils.toPersianDigits
import kotlinx.coroutines.launch

class MainActivity : ComponentActivity() {
    /**
     * One ApiService per activity instance, handed to DashboardScreen.
     */
    val apiService = ApiService()

    /**
     * Trims the text fields and turns null fields into empty strings; the description is kept
     * untrimmed.
     */
    fun mapScoreResponses(responses: List<ScoreResponse>): List<ScoreModel> = responses.map { r ->
        val level = r.ScoreLevel?.trim() ?: ""
        // The first matching test wins: the negative check comes first, and the longer level
        // phrase is tested before the shorter phrase it contains, since the shorter test would
        // also match it.
        val color = when {
            isNegativeScore(level) -> Color(0xFFE11D48)
            level.contains("کارت") -> Color(0xFFEAB308)
            level.contains("خیلی خوب") -> ColorExcellent
            level.contains("خوب") -> ColorGood
            level.contains("قابل قبول") -> ColorAcceptable
            level.contains("نیاز") -> ColorNeedsEffort
            else -> Color(0xFF9E9E9E)
        }
        ScoreModel(r.SubjectName?.trim() ?: "", r.TopicName?.trim() ?: "", level, r.ScoreDate?.trim() ?: "", r.ScoreDescription ?: "", color)
    }

    /**
     * The dashboard compares score, absence and message dates with this string by exact equality,
     * so its format must match those date fields.
     */
    fun getTodayPersianDate(): String = persianDate()

    fun checkForNewScoresInsideApp(scores: List<ScoreModel>, userPreferences: UserPreferences) {
        // A score's identity is subject, topic, level and date joined; scores equal in all four
        // count as one, while a changed level counts as a new score.
        val keys = scores.map { "${it.subjectName}|${it.topicName}|${it.scoreLevel}|${it.date}" }.toSet()
        val seen = userPreferences.seenScores
        // The union is stored before anything is decided, so the set only grows and every score
        // shown now counts as seen next time.
        userPreferences.seenScores = (seen ?: emptySet()) + keys
        // A null set means nothing was ever recorded, so the first pass records the current scores
        // silently instead of reporting all of them as new.
        if (seen == null) return
        // Example: seen {a, b} and current {b, c, d} store {a, b, c, d} and report 2.
        val fresh = keys.count { it !in seen }
        // the refresh may resume off the main thread
        if (fresh > 0) runOnUiThread { showPersianToast("${fresh.toString().toPersianDigits()} نمره جدید ثبت شد") }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created once per onCreate and passed down to every consumer in the tree.
        val userPreferences = UserPreferences(this)
        setContent {
            // Forces a right-to-left layout for the whole tree whatever the device locale.
            CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
                MaterialTheme { AppContent(userPreferences) }
            }
        }
    }

    @Composable
    private fun <T> state(value: T): MutableState<T> = remember { mutableStateOf(value) }

    @Composable
    private fun AppContent(userPreferences: UserPreferences) {
        // All screen state lives here and is passed on as MutableState holders, so the login and
        // refresh blocks can write into it and this composable reads the results.
        val studentData = state<StudentResponse?>(null)
        // Starts at "login"; any route other than "dashboard" shows the login form.
        val currentScreen = state("login")
        val scoresList = state(emptyList<ScoreModel>())
        val attentionsList = state(emptyList<AttentionModel>())
        val todayScoresCount = state(0)
        val absenceCount = state(0)
        val absencesList = state(emptyList<AbsenceModel>())
        val parentMsgCount = state(0)
        val teacherMsgCount = state(0)
        val activeExamsCount = state(0)
        val examsList = state(emptyList<ExamListItemModel>())
        val parentInteractionsList = state(emptyList<ParentInteractionModel>())
        val teacherMessagesList = state(emptyList<TeacherMessageModel>())
        val effortData = state<EffortDataModel?>(null)
        val coursesList = state(emptyList<CourseModel>())
        val longtermDataList = state(emptyList<LongtermSubjectModel>())
        val analysisDataList = state(emptyList<AnalysisSubjectModel>())
        val errorMessage = state<String?>(null)
        val isLoading = state(false)

        // Keyed on the route and the student, so the refresh block is cancelled and restarted
        // whenever either value changes.
        LaunchedEffect(
            currentScreen.value, studentData.value,
            block = DashboardRefresh(
                this, userPreferences, studentData, currentScreen, scoresList, attentionsList, todayScoresCount,
                absenceCount, absencesList, parentMsgCount, teacherMsgCount, activeExamsCount, examsList,
                parentInteractionsList, teacherMessagesList, effortData
            )
        )
        val lifecycleOwner = LocalLifecycleOwner.current
        DisposableEffect(lifecycleOwner) {
            // Each resume while on the dashboard rechecks the scores against the stored set;
            // reading scoresList.value inside the callback gets the current list, not the one from
            // setup.
            val observer = LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_RESUME && currentScreen.value == "dashboard") {
                    checkForNewScoresInsideApp(scoresList.value, userPreferences)
                }
            }
            lifecycleOwner.lifecycle.addObserver(observer)
            // Its return value is the DisposableEffect result, which runs when the owner changes
            // or this leaves composition.
            LifecycleObserverRemoval(lifecycleOwner, observer)
        }

        val student = studentData.value
        // The dashboard needs both the route and a loaded student; a dashboard route with no
        // student still shows the login form.
        if (currentScreen.value == "dashboard" && student != null) {
            DashboardScreen(
                this, apiService, student, scoresList.value, attentionsList.value, absenceCount.value,
                absencesList.value, parentMsgCount.value, teacherMsgCount.value, activeExamsCount.value,
                examsList.value, parentInteractionsList.value, teacherMessagesList.value, effortData.value,
                coursesList.value, longtermDataList.value, analysisDataList.value
            )
            // Because of this early return, the form state below is remembered only while the form
            // is shown, and returning to the form recreates it from UserPreferences.
            return
        }

        // Prefilled from the stored credentials when the form is first shown.
        val nationalId = state(userPreferences.nationalId)
        val password = state(userPreferences.password)
        val scope = rememberCoroutineScope()
        Column(
            Modifier.fillMaxSize().background(Color(0xFFF8FAFC)).padding(24.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center
        ) {
            Text("ولتویو", fontSize = 30.sp, fontWeight = FontWeight.Bold, color = ColorGood)
            Text("سامانه پیگیری تحصیلی دانش\u200cآموزان", color = TextSecondary, fontSize = 14.sp)
            Spacer(Modifier.height(28.dp))
            // The national ID is trimmed on every keystroke; the password is kept exactly as
            // typed.
            OutlinedTextField(
                value = nationalId.value, onValueChange = { nationalId.value = it.trim() },
                label = { Text("کد ملی") }, singleLine = true,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                modifier = Modifier.fillMaxWidth()
            )
            Spacer(Modifier.height(12.dp))
            OutlinedTextField(
                value = password.value, onValueChange = { password.value = it },
                label = { Text("رمز عبور") }, singleLine = true,
                visualTransformation = PasswordVisualTransformation(),
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
                modifier = Modifier.fillMaxWidth()
            )
            Spacer(Modifier.height(20.dp))
            // Blank fields are rejected here with a message and no request. Otherwise loading is
            // set and the old error cleared before the login block starts. The button stays
            // disabled while isLoading is true, so a second tap cannot start a parallel login.
            Button(
                onClick = {
                    if (nationalId.value.isBlank() || password.value.isBlank()) {
                        errorMessage.value = "کد ملی و رمز عبور را وارد کنید"
                        return@Button
                    }
                    isLoading.value = true
                    errorMessage.value = null
                    // the login closure shows a toast after its network calls: resume on the UI thread
                    scope.launch(
                        AndroidUiDispatcher.Main,
                        block = LoginAndLoad(
                            this@MainActivity, nationalId.value, password.value, userPreferences, studentData,
                            absenceCount, parentMsgCount, teacherMsgCount, activeExamsCount, coursesList,
                            absencesList, parentInteractionsList, effortData, teacherMessagesList,
                            longtermDataList, analysisDataList, examsList, scoresList, attentionsList,
                            todayScoresCount, currentScreen, errorMessage, isLoading
                        )
                    )
                },
                enabled = !isLoading.value,
                colors = ButtonDefaults.buttonColors(containerColor = ColorGood),
                modifier = Modifier.fillMaxWidth().height(52.dp)
            ) { Text("ورود", fontSize = 16.sp, fontWeight = FontWeight.Bold) }
            // Nothing in this composable clears isLoading; it is handed to the login block.
            if (isLoading.value) {
                Spacer(Modifier.height(16.dp))
                CircularProgressIndicator()
            }
            val error = errorMessage.value
            // An error of the form "force_update_required|<url>" switches to an update dialog, and
            // everything after the first '|' is the URL to open.
            if (error != null && error.startsWith("force_update_required|")) {
                val url = error.substringAfter('|')
                // onDismissRequest does nothing, so back presses and outside taps do not close the
                // dialog and the form stays blocked.
                AlertDialog(
                    onDismissRequest = {},
                    title = { Text("به\u200cروزرسانی برنامه") },
                    text = { Text("نسخه جدیدی از برنامه منتشر شده است. برای ادامه، برنامه را به\u200cروزرسانی کنید.") },
                    confirmButton = {
                        Button(onClick = {
                            runCatching { startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url))) }
                        }) { Text("به\u200cروزرسانی") }
                    }
                )
            } else if (error != null) {
                // Any other error is shown as plain text under the form.
                Spacer(Modifier.height(16.dp))
                Text(error, color = ColorNeedsEffort, textAlign = TextAlign.Center)
            }
        }
    }
}
