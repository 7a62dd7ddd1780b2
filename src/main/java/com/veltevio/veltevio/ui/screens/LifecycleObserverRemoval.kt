package com.veltevio.veltevio.ui.screens

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

// Detaches the lifecycle observer when the effect leaves the composition
class LifecycleObserverRemoval(
    private val lifecycleOwner: LifecycleOwner,
    private val observer: LifecycleEventObserver
) : DisposableEffectResult {
    override fun dispose() {
        // Without this the lifecycle keeps a reference to the observer and keeps delivering events
        // after the composable is gone.
        lifecycleOwner.lifecycle.removeObserver(observer)
    }
}
