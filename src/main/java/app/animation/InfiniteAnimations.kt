/*
 * Supplies a composable shortcut for building the placeholder shimmer highlight. It fills in the
 * Material highlight color, so callers only choose the animation spec and the fraction.
 */
package app.animation

import androidx.annotation.FloatRange
import androidx.compose.animation.core.InfiniteRepeatableSpec
import androidx.compose.runtime.Composable
import com.google.accompanist.placeholder.PlaceholderDefaults
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.material.shimmerHighlightColor
import com.google.accompanist.placeholder.shimmer

@Composable
fun PlaceholderHighlight.Companion.animateInfinite(
    spec: InfiniteRepeatableSpec<Float> = PlaceholderDefaults.shimmerAnimationSpec,
    @FloatRange(from = 0.0, to = 1.0) fraction: Float = 0.6f
): PlaceholderHighlight = PlaceholderHighlight.shimmer(
    PlaceholderDefaults.shimmerHighlightColor(),
    spec,
    fraction
)
