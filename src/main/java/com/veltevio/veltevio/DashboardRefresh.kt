/*
 * Polls the server for one student's dashboard data and writes each result into Compose
 * MutableState holders passed in by the creator, so UI reading those states updates when a round
 * finishes. The class is itself a suspending function taking a CoroutineScope. Each round calls
 * the activity's apiService in a fixed order: scores, absence count and list, dashboard extras,
 * exams, parent interactions, teacher messages, effort. Empty, zero or null responses leave the
 * earlier state in place.
 */
package com.veltevio.veltevio

import androidx.compose.runtime.MutableState
import com.veltevio.veltevio.logic.AttentionService
import com.veltevio.veltevio.models.AbsenceModel
import com.veltevio.veltevio.models.AttentionModel
import com.veltevio.veltevio.models.EffortDataModel
import com.veltevio.veltevio.models.ExamListItemModel
import com.veltevio.veltevio.models.ParentInteractionModel
import com.veltevio.veltevio.models.ScoreModel
import com.veltevio.veltevio.models.StudentResponse
import com.veltevio.veltevio.models.TeacherMessageModel
import com.veltevio.veltevio.utils.UserPreferences
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal class DashboardRefresh(
    private val activity: MainActivity,
    private val userPreferences: UserPreferences,
    private val studentData: MutableState<StudentResponse?>,
    private val currentScreen: MutableState<String>,
    private val scoresList: MutableState<List<ScoreModel>>,
    private val attentionsList: MutableState<List<AttentionModel>>,
    private val todayScoresCount: MutableState<Int>,
    private val absenceCount: MutableState<Int>,
    private val absencesList: MutableState<List<AbsenceModel>>,
    private val parentMsgCount: MutableState<Int>,
    private val teacherMsgCount: MutableState<Int>,
    private val activeExamsCount: MutableState<Int>,
    private val examsList: MutableState<List<ExamListItemModel>>,
    private val parentInteractionsList: MutableState<List<ParentInteractionModel>>,
    private val teacherMessagesList: MutableState<List<TeacherMessageModel>>,
    private val effortData: MutableState<EffortDataModel?>
) : suspend (CoroutineScope) -> Unit {

    // Refreshes the dashboard data every 30 seconds; a failed round is logged and retried on the next one.
    override suspend fun invoke(scope: CoroutineScope) {
        // Without a loaded student there is nothing to query, so the function returns at once and
        // no polling starts.
        val studentId = studentData.value?.id ?: return
        // The screen is checked only here, before the first wait. Once the loop starts, it runs
        // until the coroutine is cancelled, whatever screen is shown later.
        if (currentScreen.value != "dashboard") return

        delay(30000)
        while (true) {
            try {
                val scores = activity.apiService.getScores(studentId)
                // An empty list leaves the previous scores, attentions and today count untouched
                // rather than clearing them.
                if (scores.isNotEmpty()) {
                    val mappedScores = activity.mapScoreResponses(scores)
                    scoresList.value = mappedScores
                    // Attentions are recomputed from the freshly mapped scores each round, so they
                    // stay in step with scoresList.
                    attentionsList.value = AttentionService().calculateAttentions(mappedScores)
                    // Counts scores whose date string equals today's Persian date; for example,
                    // three entries dated today give 3.
                    todayScoresCount.value = mappedScores.count { it.date == activity.getTodayPersianDate() }
                    activity.checkForNewScoresInsideApp(mappedScores, userPreferences)
                }

                val absences = activity.apiService.getAbsenceCount(studentId)
                // A count of 0 is not written, so a drop to zero keeps the previous nonzero value.
                if (absences > 0) absenceCount.value = absences
                val studentAbsences = activity.apiService.getStudentAbsences(studentId)
                if (studentAbsences.isNotEmpty()) absencesList.value = studentAbsences
                val extras = activity.apiService.getDashboardExtras(studentId)
                // All three counters come from one response and are either set together or all
                // kept when it is null.
                if (extras != null) {
                    parentMsgCount.value = extras.parentMessages
                    teacherMsgCount.value = extras.teacherMessages
                    activeExamsCount.value = extras.activeExams
                }

                val examsListData = activity.apiService.getStudentExams(studentId)
                if (examsListData.isNotEmpty()) examsList.value = examsListData

                val parentInteractions = activity.apiService.getParentInteractions(studentId)
                if (parentInteractions.isNotEmpty()) {
                    parentInteractionsList.value = parentInteractions
                }

                val teacherMessages = activity.apiService.getTeacherMessages(studentId)
                if (teacherMessages.isNotEmpty()) {
                    teacherMessagesList.value = teacherMessages
                }

                val effort = activity.apiService.getStudentEffort(studentId)
                if (effort != null) {
                    effortData.value = effort
                }

            } catch (e: Exception) {
                // Every call shares one try, so a failure skips the remaining calls of this round
                // while states already written stay.
                e.printStackTrace()
            }
            delay(30000)
        }
    }
}
