package com.veltevio.veltevio.ui.screens

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState

// Stops an ongoing recording when the effect leaves the composition
class StopRecordingOnDispose(
    private val stopRecording: () -> Unit,
    private val isRecording: MutableState<Boolean>
) : DisposableEffectResult {
    override fun dispose() {
        // stopRecording is called only while a recording is active.
        if (isRecording.value) {
            stopRecording()
        }
    }
}
