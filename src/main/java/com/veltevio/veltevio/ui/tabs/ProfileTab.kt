package com.veltevio.veltevio.ui.tabs

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.veltevio.veltevio.models.*

@Composable
fun ProfileTab(student: StudentResponse, allScores: List<ScoreModel>, absenceCount: Int, unreadParentMsgs: Int, unreadMessages: Int, currentActiveExams: Int, newTodayScores: Int, newEffortCards: Int, newNegatives: Int, newAbsences: Int, newParentMsgs: Int, newActiveExams: Int, isSideMenuOpen: Boolean, onToggleSideMenu: (Boolean) -> Unit, onNavigateToTab: () -> Unit, onSelectTab: (Int) -> Unit) {}

@Composable
fun SideMenuContent(name: String, onClose: () -> Unit, onSelectTab: (Int) -> Unit) {}
