package com.veltevio.veltevio.ui.screens

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.veltevio.veltevio.models.ExamPaperModel
import com.veltevio.veltevio.models.ExamQuestionModel
import com.veltevio.veltevio.models.ExamResultModel

internal val WrongRed = Color(0xFFDC2626)

@Composable
fun ExamTakingScreen(paper: ExamPaperModel, onSubmit: suspend (String) -> ExamResultModel?, onBack: () -> Unit, onFinished: (ExamResultModel) -> Unit) {}

@Composable
internal fun QuestionContent(question: ExamQuestionModel, number: Int, total: Int, answer: Any?, onAnswerSelected: (Any?) -> Unit) {}
