package com.veltevio.veltevio.ui.tabs

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.veltevio.veltevio.models.*

@Composable
fun ReportCardTab(student: StudentResponse, allScores: List<ScoreModel>) {}

@Composable
internal fun ReportHeader(studentName: String, todayDate: String, subjectsCount: Int, disciplineNegativeCount: Int, totalEffortCards: Int) {}

@Composable
internal fun SubjectCard(index: Int, report: SubjectReport) {}

@Composable
internal fun PdfActionsRow(student: StudentResponse, reports: List<SubjectReport>, todayDate: String) {}

@Composable
internal fun SectionTitle(title: String) {}

@Composable
internal fun SignatureSection() {}

@Composable
internal fun androidx.compose.foundation.layout.RowScope.SignatureBox(title: String) {}
