package com.veltevio.veltevio.ui.screens

import androidx.compose.runtime.Composable
import com.veltevio.veltevio.models.ExamResultModel

@Composable
fun ExamResultScreen(examTitle: String, subjectName: String, result: ExamResultModel, onBackToDashboard: () -> Unit) {}
