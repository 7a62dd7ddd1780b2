/*
 * Renders the dashboard body as a composable function object that receives the surrounding
 * layout's inner padding. The main layer shows one screen, checked in this order: the exam being
 * taken while activeExamPaper holds a paper, then the last exam's result while lastExamResult is
 * set, and otherwise a crossfaded tab view keyed by selectedTabId. A dimming scrim and a sliding
 * side menu, both driven by isSideMenuOpen, are stacked over it, followed by a loading card while
 * isLoadingExam is true. The exit dialog is composed after all of these. The MutableState fields
 * are shared with the caller and child composables, so writes made here, such as clearing the
 * paper or switching to tab 15, recompose this layer, while the plain counts and lists stay fixed
 * for this instance.
 */
package com.veltevio.veltevio.ui.screens

import android.app.Activity
import android.content.Context
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.Crossfade
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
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
import kotlinx.coroutines.launch

internal class DashboardContent(
    val activity: Activity?,
    val api: ApiService,
    val student: StudentResponse,
    val scope: CoroutineScope,
    val localExams: MutableState<List<ExamListItemModel>>,
    val activeExamPaper: MutableState<ExamPaperModel?>,
    val selectedTabId: MutableIntState,
    val lastExamResult: MutableState<ExamResultModel?>,
    val lastExamResultTitle: MutableState<Pair<String, String>?>,
    val allScores: List<ScoreModel>,
    val absenceCount: Int,
    val unreadParentMsgs: Int,
    val unreadMessages: Int,
    val currentActiveExams: Int,
    val newTodayScores: Int,
    val newEffortCards: Int,
    val newNegatives: Int,
    val newAbsences: Int,
    val newParentMsgs: Int,
    val newActiveExams: Int,
    val attentions: List<AttentionModel>,
    val courses: List<CourseModel>,
    val absencesDetail: List<AbsenceModel>,
    val parentInteractions: List<ParentInteractionModel>,
    val effortData: EffortDataModel,
    val teacherMessages: List<TeacherMessageModel>,
    val longtermData: List<LongtermSubjectModel>,
    val analysisData: List<AnalysisSubjectModel>,
    val liveExams: List<ExamListItemModel>,
    val context: Context,
    val isSideMenuOpen: MutableState<Boolean>,
    val isLoadingExam: MutableState<Boolean>,
    val isMaterialsLoaded: MutableState<Boolean>,
    val studyMaterials: MutableState<List<StudyMaterialModel>>,
    val showExitDialog: MutableState<Boolean>
) : @Composable (PaddingValues) -> Unit {

    // Inner content with padding
    @Composable
    override fun invoke(innerPadding: PaddingValues) {
        // Children of this Box paint in declaration order, so the scrim, the menu and the loading
        // card drawn later cover the selected screen.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding)
                .background(Color(0xFFF8FAFC))
        ) {
            // Reading the state once into a local lets the null check smart-cast paper, and the
            // callbacks below keep using this same paper after activeExamPaper is cleared.
            val paper = activeExamPaper.value
            if (paper != null) {
                // Keyed on api, student and paper, so ExamTakingScreen gets the same onSubmit
                // object across recompositions, and a new one is built only when a different paper
                // arrives.
                val onSubmitExam = remember(
                    api,
                    student,
                    paper
                ) {
                    SubmitExamAnswers(api, student, paper)
                }

                // In onFinished, clearing the paper and setting lastExamResult in the same pass
                // sends the next composition to the result branch rather than the tabs, so tab 15
                // appears only after the result is dismissed. The title pair comes from the
                // captured paper because the state is already null by then. ReloadExams(api,
                // student, localExams) is launched as the block of a coroutine in the shared
                // scope.
                ExamTakingScreen(
                    paper = paper,
                    onSubmit = onSubmitExam,
                    onBack = { activeExamPaper.value = null },
                    onFinished = { passedResult ->
                        activeExamPaper.value = null
                        selectedTabId.intValue = 15
                        lastExamResult.value = passedResult
                        lastExamResultTitle.value = Pair(
                            paper.examTitle,
                            paper.subjectName
                        )

                        scope.launch(
                            block = ReloadExams(api, student, localExams)
                        )
                    }
                )
            } else if (lastExamResult.value != null) {
                // A missing title pair falls back to empty strings. Clearing both the result and
                // its title in onBackToDashboard drops back to the tab view.
                ExamResultScreen(
                    examTitle = if (lastExamResultTitle.value != null) lastExamResultTitle.value!!.first else "",
                    subjectName = if (lastExamResultTitle.value != null) lastExamResultTitle.value!!.second else "",
                    result = lastExamResult.value!!,
                    onBackToDashboard = {
                        lastExamResult.value = null
                        lastExamResultTitle.value = null
                    }
                )
            } else {
                // Crossfade hands its content the tab id it is drawing, and during a fade both the
                // outgoing and the incoming tab are composed. Each call builds a
                // DashboardTabContent from the full dashboard data and invokes it with that id.
                Crossfade(
                    targetState = selectedTabId.intValue,
                    label = "TabSwitch",
                    content = { DashboardTabContent(
                        student,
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
                        scope,
                        api,
                        context,
                        isSideMenuOpen,
                        selectedTabId,
                        isLoadingExam,
                        activeExamPaper,
                        isMaterialsLoaded,
                        studyMaterials
                    )(it) }
                )
            }

            if (isSideMenuOpen.value) {
                // The interaction source is remembered only while the scrim is in composition.
                // Passing it with a null indication makes taps on the scrim show no ripple.
                val interactionSource = remember { MutableInteractionSource() }
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(Color.Black.copy(alpha = 0.5f))
                        .clickable(
                            interactionSource = interactionSource,
                            indication = null
                        ) {
                            // A tap anywhere on the dimmed area closes the side menu.
                            isSideMenuOpen.value = false
                        }
                )
            }

            // The menu rests at the start edge but enters and leaves with an offset equal to its
            // own width. For example, a 280 px wide menu starts 280 px to the right of its resting
            // place and slides left while fading in. The content invokes DashboardSideMenu with
            // the AnimatedVisibility scope as this.
            AnimatedVisibility(
                visible = isSideMenuOpen.value,
                modifier = Modifier.align(Alignment.CenterStart),
                enter = slideInHorizontally(initialOffsetX = { width -> width }) + fadeIn(),
                exit = slideOutHorizontally(targetOffsetX = { width -> width }) + fadeOut(),
                content = { DashboardSideMenu(student, isSideMenuOpen, selectedTabId)(this) }
            )

            // This overlay is the last child of the Box, so it covers the side menu as well. It
            // has no click handler of its own.
            if (isLoadingExam.value) {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(Color.Black.copy(alpha = 0.45f)),
                    contentAlignment = Alignment.Center
                ) {
                    Card(
                        shape = RoundedCornerShape(16.dp),
                        colors = CardDefaults.cardColors(containerColor = Color.White),
                        content = {
                            CircularProgressIndicator(modifier = Modifier.padding(24.dp))
                        }
                    )
                }
            }
        }

        // Exit dialog
        if (showExitDialog.value) {
            // Confirming finishes the activity when one is present. With a null activity,
            // confirming does nothing, and the dialog stays up because showExitDialog is cleared
            // only by onCancel.
            BeautifulExitDialog(
                onConfirm = {
                    activity?.finish()
                },
                onCancel = {
                    showExitDialog.value = false
                }
            )
        }
    }
}
