/*
 * Runs a looping vertical bounce on a float Animatable as a suspend function, so callers launch it
 * in a coroutine and stop it only by cancelling that coroutine.
 */
package com.veltevio.veltevio.ui.screens

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import kotlinx.coroutines.CoroutineScope

internal class BounceAnimation(
    private val bounce: Animatable<Float, AnimationVector1D>
) : suspend (CoroutineScope) -> Unit {
    // Moves the value up and back down forever
    override suspend fun invoke(scope: CoroutineScope) {
        // The first leg starts from whatever value the Animatable holds. The loop then alternates
        // between 0 and -14, 350 ms each, for a 700 ms cycle.
        bounce.animateTo(-14f, tween(350, easing = FastOutSlowInEasing))
        while (true) {
            bounce.animateTo(0f,   tween(350, easing = FastOutSlowInEasing))
            bounce.animateTo(-14f, tween(350, easing = FastOutSlowInEasing))
        }
    }
}
