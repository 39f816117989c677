package app.animation

import androidx.compose.foundation.border as strokeBorder
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp

/**
 * A 2dp border whose highlight turns around the shape with [animationProgress] (0 to 1) while
 * [animate] is set; none otherwise.
 */
fun Modifier.border(animate: Boolean, shape: Shape, animationProgress: Float): Modifier {
    if (!animate) return this
    val turn = animationProgress.coerceIn(0f, 1f)
    val colors = listOf(Color(0xFF0FA969), Color(0x330FA969), Color(0xFF0FA969))
    // The sweep's stops move with the progress, so the bright part goes round.
    val brush = Brush.sweepGradient(
        0f to colors[(0 + (turn * 3).toInt()) % 3],
        0.5f to colors[(1 + (turn * 3).toInt()) % 3],
        1f to colors[(2 + (turn * 3).toInt()) % 3]
    )
    return this.strokeBorder(2.dp, brush, shape)
}
