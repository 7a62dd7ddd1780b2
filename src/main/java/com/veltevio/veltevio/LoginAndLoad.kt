/*
 * Logs a student in with a national ID and password, then loads every dashboard section into
 * Compose state holders supplied by the caller. The class is itself a suspend function, so the
 * caller invokes it from a coroutine. Control runs strictly in order: login, saving credentials,
 * eleven awaited fetches, state assignments, derived score data, and finally the switch to the
 * "dashboard" screen. A rejected login or any thrown exception sets errorMessage and leaves
 * currentScreen unchanged, while isLoading is cleared on every path.
 */
package com.veltevio.veltevio

import androidx.compose.runtime.MutableState

import com.veltevio.veltevio.logic.AttentionService
import com.veltevio.veltevio.models.AbsenceModel
import com.veltevio.veltevio.models.AnalysisSubjectModel
import com.veltevio.veltevio.models.AttentionModel
import com.veltevio.veltevio.models.CourseModel
import com.veltevio.veltevio.models.EffortDataModel
import com.veltevio.veltevio.models.ExamListItemModel
import com.veltevio.veltevio.models.LongtermSubjectModel
import com.veltevio.veltevio.models.ParentInteractionModel
import com.veltevio.veltevio.models.ScoreModel
import com.veltevio.veltevio.models.StudentResponse
import com.veltevio.veltevio.models.TeacherMessageModel
import com.veltevio.veltevio.utils.UserPreferences
import com.veltevio.veltevio.utils.showPersianToast

import kotlinx.coroutines.CoroutineScope

/**
 * Logs the student in and, on success, loads every dashboard section into the given states.
 */
class LoginAndLoad(
    private val activity: MainActivity,
    private val nationalId: String,
    private val password: String,
    private val userPreferences: UserPreferences,
    private val studentData: MutableState<StudentResponse?>,
    private val absenceCount: MutableState<Int>,
    private val parentMsgCount: MutableState<Int>,
    private val teacherMsgCount: MutableState<Int>,
    private val activeExamsCount: MutableState<Int>,
    private val coursesList: MutableState<List<CourseModel>>,
    private val absencesList: MutableState<List<AbsenceModel>>,
    private val parentInteractionsList: MutableState<List<ParentInteractionModel>>,
    private val effortData: MutableState<EffortDataModel?>,
    private val teacherMessagesList: MutableState<List<TeacherMessageModel>>,
    private val longtermDataList: MutableState<List<LongtermSubjectModel>>,
    private val analysisDataList: MutableState<List<AnalysisSubjectModel>>,
    private val examsList: MutableState<List<ExamListItemModel>>,
    private val scoresList: MutableState<List<ScoreModel>>,
    private val attentionsList: MutableState<List<AttentionModel>>,
    private val todayScoresCount: MutableState<Int>,
    private val currentScreen: MutableState<String>,
    private val errorMessage: MutableState<String?>,
    private val isLoading: MutableState<Boolean>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            // The login result is destructured as a pair. A non-null student means success;
            // otherwise the second value may carry the server's error text.
            val (student, error) = activity.apiService.login(nationalId, password)
            if (student != null) {
                // Credentials are saved before any fetch. If a later fetch throws, they stay
                // stored and studentData stays set, but the screen does not change.
                userPreferences.saveCredentials(nationalId, password)
                studentData.value = student
                val sid = student.id
                // Each call is awaited one after another. All of them run before any list state is
                // assigned, so an exception here leaves every dashboard state below untouched.
                val scoresResponse = activity.apiService.getScores(sid)
                val absences = activity.apiService.getAbsenceCount(sid)
                val extras = activity.apiService.getDashboardExtras(sid)
                val cList = activity.apiService.getCourses(sid)
                val aList = activity.apiService.getStudentAbsences(sid)
                val pList = activity.apiService.getParentInteractions(sid)
                val effort = activity.apiService.getStudentEffort(sid)
                val tMsgs = activity.apiService.getTeacherMessages(sid)
                val ltData = activity.apiService.getStudentLongterm(sid)
                val anData = activity.apiService.getStudentAnalysis(sid)
                val exData = activity.apiService.getStudentExams(sid)

                absenceCount.value = absences
                // The extras response can be null, in which case all three counters fall back to 0
                // rather than keeping old values.
                parentMsgCount.value = extras?.parentMessages ?: 0
                teacherMsgCount.value = extras?.teacherMessages ?: 0
                activeExamsCount.value = extras?.activeExams ?: 0
                coursesList.value = cList
                absencesList.value = aList
                parentInteractionsList.value = pList
                effortData.value = effort
                teacherMessagesList.value = tMsgs
                longtermDataList.value = ltData
                analysisDataList.value = anData
                examsList.value = exData

                // Scores are mapped and stored first because the attention calculation, the today
                // count and the new-score check all read scoresList.value.
                scoresList.value = activity.mapScoreResponses(scoresResponse)
                val attentionService = AttentionService()
                attentionsList.value = attentionService.calculateAttentions(scoresList.value)
                val todayDate = activity.getTodayPersianDate()
                var todayCount = 0
                // This matches by exact string equality with today's Persian date. For example,
                // three scores dated today and two older ones give a count of 3.
                for (item in scoresList.value) { if (item.date == todayDate) todayCount++ }
                todayScoresCount.value = todayCount
                // The count is stored together with its date, so a value saved on one day is tied
                // to that day.
                userPreferences.saveDailyScoreCount(todayDate, todayCount)

                activity.checkForNewScoresInsideApp(scoresList.value, userPreferences)

                // A blank or whitespace-only name is replaced by a fixed generic label before it
                // goes into the welcome toast.
                val userName = if (student.name.isBlank()) "دانش\u200cآموز" else student.name
                activity.showPersianToast("خوش آمدید $userName عزیز")
                // The screen is switched last, so the dashboard appears only after every state
                // above is filled.
                currentScreen.value = "dashboard"
            } else {
                // If login returns neither a student nor an error, a fixed generic message is
                // shown instead.
                errorMessage.value = error ?: "خطای نامشخص"
            }
        } catch (e: Exception) {
            // A null exception message is rendered by the string template as the text "null".
            errorMessage.value = "خطا: ${e.message}"
            e.printStackTrace()
        } finally {
            // Runs after success, rejection and exceptions alike, so the loading indicator always
            // stops.
            isLoading.value = false
        }
    }
}
