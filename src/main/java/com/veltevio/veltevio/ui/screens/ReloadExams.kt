/*
 * Fetches the student's exams through ApiService and writes them into a shared state holder, so
 * any UI that reads localExams recomposes with the new list.
 */
package com.veltevio.veltevio.ui.screens

import androidx.compose.runtime.MutableState

import com.veltevio.veltevio.models.ExamListItemModel
import com.veltevio.veltevio.models.StudentResponse
import com.veltevio.veltevio.network.ApiService

import kotlinx.coroutines.CoroutineScope

// Loads the student's exams and keeps the current list when none are returned.
class ReloadExams(
    private val api: ApiService,
    private val student: StudentResponse,
    private val localExams: MutableState<List<ExamListItemModel>>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(coroutineScope: CoroutineScope) {
        val loadedExams = api.getStudentExams(student.id)

        // An empty response leaves the previous list in place, so it cannot clear a list that is
        // already shown.
        if (loadedExams.isNotEmpty()) {
            localExams.value = loadedExams
        }
    }
}
