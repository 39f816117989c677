/*
 * Supplies one shared composable helper that returns a value rising linearly from 0 to 1 over 2000
 * ms. It then restarts at 0, repeating while the calling composition lives.
 */
package app.transition

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue

/**
 * An endless progress from 0 to 1 (two seconds a turn) for the cards whose border moves while
 * their count loads.
 */
class InfiniteTransitionHolder private constructor() {

    @Composable
    fun animateInfinite(): Float {
        // Remembered in the calling composable, so each caller runs its own animation even though
        // the holder is shared.
        val transition = rememberInfiniteTransition()
        val progress by transition.animateFloat(
            initialValue = 0f,
            targetValue = 1f,
            animationSpec = infiniteRepeatable(tween(durationMillis = 2000, easing = LinearEasing))
        )
        return progress
    }

    companion object {
        /**
         * The constructor is private, so this is the only instance.
         */
        val instance = InfiniteTransitionHolder()
    }
}
