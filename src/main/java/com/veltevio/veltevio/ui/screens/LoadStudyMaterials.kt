package com.veltevio.veltevio.ui.screens

import androidx.compose.runtime.MutableState
import com.veltevio.veltevio.models.StudentResponse
import com.veltevio.veltevio.models.StudyMaterialModel
import com.veltevio.veltevio.network.ApiService
import kotlinx.coroutines.CoroutineScope

/**
 * Loads study materials once (guarded by isMaterialsLoaded) and writes
 * isMaterialsLoaded + studyMaterials.
 *
 * If the request fails the guard is not set, so a later call retries.
 */
internal class LoadStudyMaterials(
    private val api: ApiService,
    private val student: StudentResponse,
    private val isMaterialsLoaded: MutableState<Boolean>,
    private val studyMaterials: MutableState<List<StudyMaterialModel>>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // An empty list still counts as loaded: the guard is set either way, so an empty result is
        // not fetched again.
        if (!isMaterialsLoaded.value) {
            val data = api.getStudyMaterials(student.id)
            studyMaterials.value = data
            isMaterialsLoaded.value = true
        }
    }
}
