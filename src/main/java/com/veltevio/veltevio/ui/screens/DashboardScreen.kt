/*
 * Hosts the logged-in dashboard. It owns the navigation, side-menu, exam and dialog state and
 * derives today's counts from the lists passed in. It passes all of this to DashboardScaffold and
 * invokes the composable that call returns. The data lists are read-only inputs from MainActivity,
 * except exams, which is copied into localExams so the scaffold can change it until the parent
 * supplies a new list. Back presses close the side menu first and only then ask about leaving.
 */
package com.veltevio.veltevio.ui.screens

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.DateRange
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.Star
import androidx.compose.material.icons.outlined.DateRange
import androidx.compose.material.icons.outlined.Edit
import androidx.compose.material.icons.outlined.Menu
import androidx.compose.material.icons.outlined.Person
import androidx.compose.material.icons.outlined.Star
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.veltevio.veltevio.MainActivity
import com.veltevio.veltevio.models.*
import com.veltevio.veltevio.network.ApiService
import com.veltevio.veltevio.ui.tabs.ColorNeedsEffort
import com.veltevio.veltevio.ui.tabs.TextPrimary
import com.veltevio.veltevio.ui.tabs.TextSecondary
import com.veltevio.veltevio.ui.tabs.isNegativeScore

@Composable
fun DashboardScreen(
    activity: MainActivity,
    apiService: ApiService,
    student: StudentResponse,
    scores: List<ScoreModel>,
    attentions: List<AttentionModel>,
    absenceCount: Int,
    absences: List<AbsenceModel>,
    parentMsgCount: Int,
    teacherMsgCount: Int,
    activeExamsCount: Int,
    exams: List<ExamListItemModel>,
    parentInteractions: List<ParentInteractionModel>,
    teacherMessages: List<TeacherMessageModel>,
    effortData: EffortDataModel?,
    courses: List<CourseModel>,
    longtermData: List<LongtermSubjectModel>,
    analysisData: List<AnalysisSubjectModel>
) {
    // Tab ids are not positions: the exams tab uses 15 and the last entry uses -1. selectedTabId
    // stores these ids and starts at 0, the first entry's id.
    val bottomNavItems = remember {
        listOf(
            BottomNavItem(0, "پروفایل", Icons.Filled.Person, Icons.Outlined.Person),
            BottomNavItem(1, "امروز", Icons.Filled.DateRange, Icons.Outlined.DateRange),
            BottomNavItem(2, "نمرات", Icons.Filled.Star, Icons.Outlined.Star),
            BottomNavItem(15, "آزمون\u200cها", Icons.Filled.Edit, Icons.Outlined.Edit),
            BottomNavItem(-1, "منو", Icons.Filled.Menu, Icons.Outlined.Menu)
        )
    }
    val selectedTabId = remember { mutableIntStateOf(0) }
    val isSideMenuOpen = remember { mutableStateOf(false) }
    val localExams = remember { mutableStateOf(exams) }
    // Each new exams list from the parent replaces the local copy and discards any local edits.
    LaunchedEffect(exams) { localExams.value = exams }
    val activeExamPaper = remember { mutableStateOf<ExamPaperModel?>(null) }
    val lastExamResult = remember { mutableStateOf<ExamResultModel?>(null) }
    val lastExamResultTitle = remember { mutableStateOf<Pair<String, String>?>(null) }
    val isLoadingExam = remember { mutableStateOf(false) }
    val isMaterialsLoaded = remember { mutableStateOf(false) }
    val studyMaterials = remember { mutableStateOf(emptyList<StudyMaterialModel>()) }
    val showExitDialog = remember { mutableStateOf(false) }
    val scope = rememberCoroutineScope()
    val context = LocalContext.current

    // Only entries whose date string equals today's string exactly count as new.
    val today = activity.getTodayPersianDate()
    val todayScores = scores.filter { it.date == today }
    val newEffortCards = todayScores.count { it.scoreLevel.contains("کارت") }
    val newNegatives = todayScores.count { isNegativeScore(it.scoreLevel) }
    // Plain new scores are today's total minus effort cards and negatives; for example, 5 today
    // with 1 card and 1 negative gives 3.
    val newTodayScores = todayScores.size - newEffortCards - newNegatives
    val newAbsences = absences.count { it.date == today }
    val newParentMsgs = parentInteractions.count { it.date == today }
    // Counted from the local copy, so exam changes made inside the dashboard show up at once.
    val newActiveExams = localExams.value.count { it.status == "active" }

    BackHandler {
        if (isSideMenuOpen.value) isSideMenuOpen.value = false else showExitDialog.value = true
    }

    // A null effortData becomes an empty model, so the scaffold always gets a value.
    // DashboardScaffold returns a composable function object, and the trailing () calls it within
    // this composition.
    DashboardScaffold(
        bottomNavItems, selectedTabId, isSideMenuOpen, activity, apiService, student, scope, localExams,
        activeExamPaper, lastExamResult, lastExamResultTitle, scores, absenceCount, parentMsgCount,
        teacherMsgCount, activeExamsCount, newTodayScores, newEffortCards, newNegatives, newAbsences,
        newParentMsgs, newActiveExams, attentions, courses, absences, parentInteractions,
        effortData ?: EffortDataModel(emptyList(), emptyList(), 0, 0), teacherMessages, longtermData,
        analysisData, localExams.value, context, isLoadingExam, isMaterialsLoaded, studyMaterials, showExitDialog
    )()
}

/**
 * Implements a composable function type, so an instance fits wherever a composable slot lambda is
 * expected; its constructor takes isSelected before item, the reverse of BottomNavLabel.
 */
internal class BottomNavIcon(private val isSelected: Boolean, private val item: BottomNavItem) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Icon(if (isSelected) item.selectedIcon else item.unselectedIcon, contentDescription = item.title)
    }
}

/**
 * Same pattern as BottomNavIcon, for the label; the selected tab's label is bold.
 */
internal class BottomNavLabel(private val item: BottomNavItem, private val isSelected: Boolean) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Text(item.title, fontSize = 11.sp, fontWeight = if (isSelected) FontWeight.Bold else FontWeight.Normal)
    }
}

@Composable
fun BeautifulExitDialog(onConfirm: () -> Unit, onCancel: () -> Unit) {
    // Back presses and outside taps call onCancel, the same as the cancel button.
    AlertDialog(
        onDismissRequest = onCancel,
        shape = RoundedCornerShape(20.dp),
        containerColor = Color.White,
        title = { Text("خروج از برنامه", fontWeight = FontWeight.Bold, color = TextPrimary) },
        text = { Text("آیا می\u200cخواهید از برنامه خارج شوید؟", color = TextSecondary) },
        confirmButton = {
            Button(onClick = onConfirm, colors = ButtonDefaults.buttonColors(containerColor = ColorNeedsEffort)) { Text("خروج") }
        },
        dismissButton = { TextButton(onClick = onCancel) { Text("انصراف") } }
    )
}
