/*
 * Turns a progress value into a sweep-gradient border; animating the progress from 0 to 1 makes
 * the highlight travel once around the shape.
 */
package app.animation

import androidx.compose.foundation.border
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.lerp
import androidx.compose.ui.unit.dp

/**
 * A 2dp border whose highlight turns around the shape with [animationProgress] (0 to 1) while
 * [animate] is set; none otherwise.
 */
fun Modifier.border(animate: Boolean, shape: Shape, animationProgress: Float): Modifier {
    if (!animate) return this
    val turn = animationProgress.coerceIn(0f, 1f)
    val bright = Color(0xFF0FA969)
    val faint = Color(0x330FA969)
    // The point half a turn away: turn 0.2 gives 0.7, and turn 0.8 gives 0.3.
    val dim = (turn + 0.5f) % 1f
    // The colour at the gradient's seam: bright at turn 0 or 1, fully faint at 0.5.
    val edge = lerp(bright, faint, 2f * minOf(turn, 1f - turn))
    // The sweep's stops move with the progress, so the bright part goes round.
    val brush = Brush.sweepGradient(
        0f to edge,
        minOf(turn, dim) to (if (turn < dim) bright else faint),
        maxOf(turn, dim) to (if (turn < dim) faint else bright),
        1f to edge
    )
    return this.border(2.dp, brush, shape)
}
