package app.animation

import androidx.annotation.FloatRange
import androidx.compose.animation.core.InfiniteRepeatableSpec
import androidx.compose.runtime.Composable
import com.google.accompanist.placeholder.PlaceholderDefaults as HighlightDefaults
import com.google.accompanist.placeholder.PlaceholderHighlight as AnimatedHighlight
import com.google.accompanist.placeholder.material.shimmerHighlightColor
import com.google.accompanist.placeholder.shimmer as create

/**
 * Must be called from composition because the default color comes from a composable lookup;
 * fraction is kept within 0 to 1.
 */
@Composable
fun AnimatedHighlight.Companion.animateInfinite(
    spec: InfiniteRepeatableSpec<Float> = HighlightDefaults.shimmerAnimationSpec,
    @FloatRange(from = 0.0, to = 1.0) fraction: Float = 0.6f
): AnimatedHighlight = AnimatedHighlight.create(
    HighlightDefaults.shimmerHighlightColor(),
    spec,
    fraction
)
