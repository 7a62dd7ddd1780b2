/*
 * Lays out the main dashboard screen as a composable function object. The constructor captures
 * every piece of data and UI state the dashboard needs. On invocation, it fills a Material 3
 * Scaffold: the bottom bar comes from DashboardBottomBar, and the body comes from
 * DashboardContent. Each wrapper is built and called immediately. selectedTabId and isSideMenuOpen
 * are passed to both, so the bar and the body read and write the same state objects.
 */
package com.veltevio.veltevio.ui.screens

import android.app.Activity
import android.content.Context
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.veltevio.veltevio.models.AbsenceModel
import com.veltevio.veltevio.models.AnalysisSubjectModel
import com.veltevio.veltevio.models.AttentionModel
import com.veltevio.veltevio.models.CourseModel
import com.veltevio.veltevio.models.EffortDataModel
import com.veltevio.veltevio.models.ExamListItemModel
import com.veltevio.veltevio.models.ExamPaperModel
import com.veltevio.veltevio.models.ExamResultModel
import com.veltevio.veltevio.models.LongtermSubjectModel
import com.veltevio.veltevio.models.ParentInteractionModel
import com.veltevio.veltevio.models.ScoreModel
import com.veltevio.veltevio.models.StudentResponse
import com.veltevio.veltevio.models.StudyMaterialModel
import com.veltevio.veltevio.models.TeacherMessageModel
import com.veltevio.veltevio.network.ApiService
import kotlinx.coroutines.CoroutineScope

/**
 * The MutableState and MutableIntState fields are shared holders, so a write made in the bar or
 * the content is seen by every other holder of the same object. The plain List, Int and model
 * fields are fixed for the life of this instance, so showing fresh data of that kind needs a new
 * DashboardScaffold.
 */
internal class DashboardScaffold(
    private val bottomNavItems: List<BottomNavItem>,
    private val selectedTabId: MutableIntState,
    private val isSideMenuOpen: MutableState<Boolean>,
    private val activity: Activity,
    private val api: ApiService,
    private val student: StudentResponse,
    private val scope: CoroutineScope,
    private val localExams: MutableState<List<ExamListItemModel>>,
    private val activeExamPaper: MutableState<ExamPaperModel?>,
    private val lastExamResult: MutableState<ExamResultModel?>,
    private val lastExamResultTitle: MutableState<Pair<String, String>?>,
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
    private val context: Context,
    private val isLoadingExam: MutableState<Boolean>,
    private val isMaterialsLoaded: MutableState<Boolean>,
    private val studyMaterials: MutableState<List<StudyMaterialModel>>,
    private val showExitDialog: MutableState<Boolean>
) : @Composable () -> Unit {
    // The annotation matches the composable function type this class implements. Because of it,
    // invoke can only be called from inside a composition.
    @Composable
    override fun invoke() {
        // Both wrappers are created anew each time this recomposes. The content lambda's it is the
        // Scaffold's inner padding, which accounts for the space taken by the bottom bar. The
        // DashboardContent arguments are positional, so their order must match its constructor
        // exactly. Several of them share a type, such as the Int counters and the
        // MutableState<Boolean> flags, so a swap would still compile but bind the wrong value.
        Scaffold(
            bottomBar = { DashboardBottomBar(bottomNavItems, selectedTabId, isSideMenuOpen)() },
            content = { DashboardContent(
                activity,
                api,
                student,
                scope,
                localExams,
                activeExamPaper,
                selectedTabId,
                lastExamResult,
                lastExamResultTitle,
                allScores,
                absenceCount,
                unreadParentMsgs,
                unreadMessages,
                currentActiveExams,
                newTodayScores,
                newEffortCards,
                newNegatives,
                newAbsences,
                newParentMsgs,
                newActiveExams,
                attentions,
                courses,
                absencesDetail,
                parentInteractions,
                effortData,
                teacherMessages,
                longtermData,
                analysisData,
                liveExams,
                context,
                isSideMenuOpen,
                isLoadingExam,
                isMaterialsLoaded,
                studyMaterials,
                showExitDialog
            )(it) }
        )
    }
}
