/*
 * Routes a numeric tab id to the composable that draws that tab, giving each one only the slice of
 * dashboard data it needs. The class is itself a composable function of an Int, so the caller can
 * keep one instance and invoke it with whichever id is current. Mutable state holders come in from
 * the caller: the profile branch writes the side-menu flag and the selected id through them, while
 * the exam and assignments branches start loaders that are handed the loading, exam-paper and
 * materials states.
 */
package com.veltevio.veltevio.ui.screens

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.AndroidUiDispatcher
import com.veltevio.veltevio.models.AbsenceModel
import com.veltevio.veltevio.models.AnalysisSubjectModel
import com.veltevio.veltevio.models.AttentionModel
import com.veltevio.veltevio.models.CourseModel
import com.veltevio.veltevio.models.EffortDataModel
import com.veltevio.veltevio.models.ExamListItemModel
import com.veltevio.veltevio.models.ExamPaperModel
import com.veltevio.veltevio.models.LongtermSubjectModel
import com.veltevio.veltevio.models.ParentInteractionModel
import com.veltevio.veltevio.models.ScoreModel
import com.veltevio.veltevio.models.StudentResponse
import com.veltevio.veltevio.models.StudyMaterialModel
import com.veltevio.veltevio.models.TeacherMessageModel
import com.veltevio.veltevio.network.ApiService
import com.veltevio.veltevio.ui.tabs.AbsencesTab
import com.veltevio.veltevio.ui.tabs.AnalysisTab
import com.veltevio.veltevio.ui.tabs.AssignmentsTab
import com.veltevio.veltevio.ui.tabs.AttentionTab
import com.veltevio.veltevio.ui.tabs.ChartsTab
import com.veltevio.veltevio.ui.tabs.CoursesTab
import com.veltevio.veltevio.ui.tabs.EffortTab
import com.veltevio.veltevio.ui.tabs.ExamsTab
import com.veltevio.veltevio.ui.tabs.LongtermTab
import com.veltevio.veltevio.ui.tabs.MedalsTab
import com.veltevio.veltevio.ui.tabs.MessagesTab
import com.veltevio.veltevio.ui.tabs.NegativeScoresTab
import com.veltevio.veltevio.ui.tabs.ParentsTab
import com.veltevio.veltevio.ui.tabs.ProfileTab
import com.veltevio.veltevio.ui.tabs.ReportCardTab
import com.veltevio.veltevio.ui.tabs.ScoresTab
import com.veltevio.veltevio.ui.tabs.TodayTab
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Plain values are captured at construction; only reads of the state holders during invoke make a
 * branch recompose when those holders change. The unread and new counts are used only by the
 * profile branch.
 */
internal class DashboardTabContent(
    private val student: StudentResponse,
    private val allScores: List<ScoreModel>,
    private val absenceCount: Int,
    private val unreadParentMsgs: Int,
    private val unreadMessages: Int,
    private val currentActiveExams: Int,
    private val newTodayScores: Int,
    private val newEffortCards: Int,
    private val newNegatives: Int,
    private val newAbsences: Int,
    private val newParentMsgs: Int,
    private val newActiveExams: Int,
    private val attentions: List<AttentionModel>,
    private val courses: List<CourseModel>,
    private val absencesDetail: List<AbsenceModel>,
    private val parentInteractions: List<ParentInteractionModel>,
    private val effortData: EffortDataModel,
    private val teacherMessages: List<TeacherMessageModel>,
    private val longtermData: List<LongtermSubjectModel>,
    private val analysisData: List<AnalysisSubjectModel>,
    private val liveExams: List<ExamListItemModel>,
    private val scope: CoroutineScope,
    private val api: ApiService,
    private val context: Context,
    private val isSideMenuOpen: MutableState<Boolean>,
    private val selectedTabId: MutableIntState,
    private val isLoadingExam: MutableState<Boolean>,
    private val activeExamPaper: MutableState<ExamPaperModel?>,
    private val isMaterialsLoaded: MutableState<Boolean>,
    private val studyMaterials: MutableState<List<StudyMaterialModel>>,
) : @Composable (Int) -> Unit {
    // Shows the content of the tab with the given id
    @Composable
    override fun invoke(tabId: Int) {
        // An id with no branch, such as -1 or 17, falls to the empty else and draws nothing.
        when (tabId) {
            0 -> {
                // Remembered without keys, so the same lambda survives recomposition; it captures
                // the holder rather than its value, so each call writes the current state of the
                // holder it first saw.
                val onToggleSideMenu: (Boolean) -> Unit = remember {
                    { open: Boolean -> isSideMenuOpen.value = open }
                }
                // Jumps straight to id 1, the TodayTab branch.
                val onNavigateToTab: () -> Unit = remember {
                    { selectedTabId.intValue = 1 }
                }
                // Writes any id given, for example 8 to open the absences branch on the next
                // composition with that id.
                val onSelectTab: (Int) -> Unit = remember {
                    { id: Int -> selectedTabId.intValue = id }
                }
                // Reading isSideMenuOpen.value here makes this branch recompose whenever the menu
                // is toggled.
                ProfileTab(student, allScores, absenceCount, unreadParentMsgs, unreadMessages, currentActiveExams, newTodayScores, newEffortCards, newNegatives, newAbsences, newParentMsgs, newActiveExams, isSideMenuOpen.value, onToggleSideMenu, onNavigateToTab, onSelectTab)
            }
            // Ids 1 to 14 only pass data that is already loaded to display tabs; they launch
            // nothing and hold no state in this class.
            1 -> {
                TodayTab(allScores)
            }
            2 -> {
                ScoresTab(allScores)
            }
            3 -> {
                ReportCardTab(student, allScores)
            }
            4 -> {
                MedalsTab(student, allScores)
            }
            5 -> {
                AttentionTab(attentions)
            }
            6 -> {
                ChartsTab(allScores)
            }
            7 -> {
                CoursesTab(courses)
            }
            8 -> {
                AbsencesTab(absencesDetail)
            }
            9 -> {
                ParentsTab(parentInteractions)
            }
            10 -> {
                EffortTab(effortData)
            }
            11 -> {
                MessagesTab(teacherMessages)
            }
            12 -> {
                LongtermTab(longtermData)
            }
            13 -> {
                AnalysisTab(analysisData)
            }
            // Gets the same full allScores list as ids 1, 2 and 6.
            14 -> {
                NegativeScoresTab(allScores)
            }
            15 -> {
                // Keyed on scope, api, student and context, so the lambda is rebuilt when any of
                // them changes; the state holders are not keys. Each click launches its own
                // coroutine, so two quick clicks start two loads.
                val onExamClick: (ExamListItemModel) -> Unit = remember(scope, api, student, context) {
                    { clickedExam: ExamListItemModel ->
                        // the paper load shows a toast after its network call: resume on the UI thread
                        scope.launch(AndroidUiDispatcher.Main, block = LoadExamPaper(api, student, clickedExam, context, isLoadingExam, activeExamPaper))
                    }
                }
                ExamsTab(liveExams, onExamClick)
            }
            16 -> {
                // Keyed on api and student, so a new student yields a new loader object.
                val materialsLoader = remember(api, student) {
                    LoadStudyMaterials(api, student, isMaterialsLoaded, studyMaterials)
                }
                // The loader is the effect block and Unit the only key, so it runs once each time
                // this branch enters composition; a loader rebuilt while the tab stays open does
                // not restart it.
                LaunchedEffect(Unit, materialsLoader)
                // Reading studyMaterials.value makes the tab redraw when the loader stores a new
                // list.
                AssignmentsTab(studyMaterials.value)
            }
            else -> {}
        }
    }
}
