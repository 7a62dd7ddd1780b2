package com.veltevio.veltevio.ui.tabs

import android.content.Context

import com.veltevio.veltevio.models.StudentResponse
import com.veltevio.veltevio.utils.ReportPdfGenerator

import java.io.File

import kotlinx.coroutines.CoroutineScope

// Generates the report card PDF file for the given student.
internal class GenerateReportPdf(
    private val context: Context,
    private val student: StudentResponse,
    private val subjects: List<SubjectReport>,
    private val todayShamsi: String
) : suspend (CoroutineScope) -> File {
    override suspend fun invoke(scope: CoroutineScope): File = ReportPdfGenerator.generatePdf(
        context = context,
        studentName = student.name,
        nationalId = student.nationalId,
        grade = student.className ?: "",
        className = "",
        schoolName = student.schoolName ?: "",
        subjects = subjects,
        todayShamsi = todayShamsi
    )
}
