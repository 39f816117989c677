/*
 * Abstract view of a snapping layout: visible index range, viewport size and scroll ability, plus
 * hooks that choose a snap index from fling velocity and report item offsets.
 */
package app.snapper

import androidx.compose.animation.core.DecayAnimationSpec

abstract class SnapperLayoutInfo {
    abstract val startIndex: Int
    abstract val endIndex: Int
    abstract val visibleItemInfo: SnapperLayoutItemInfo?
    abstract val viewportSize: Int
    abstract val canScrollForward: Boolean
    abstract val canScrollBackward: Boolean
    abstract fun calculateSnapIndex(
        velocity: Float,
        decayAnimationSpec: DecayAnimationSpec<Float>,
        maximumFlingDistance: Float,
    ): Int

    abstract fun getItemOffset(index: Int): Int
}
