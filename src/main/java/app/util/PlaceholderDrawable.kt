/*
 * Wraps a ShimmerDrawable. This drawable's size, painting, alpha and colour filter all pass to the
 * inner one. The inner one's redraw and frame scheduling pass back out through the
 * Drawable.Callback methods.
 */
package app.util

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Rect
import android.graphics.drawable.Drawable
import com.facebook.shimmer.Shimmer
import com.facebook.shimmer.ShimmerDrawable

/**
 * Shimmering placeholder shown while a picture loads, [width] by [height] px (0 takes the bounds
 * it is given). It paints a [ShimmerDrawable] configured by [config].
 */
class PlaceholderDrawable(private val width: Number, private val height: Number) : Drawable(), Drawable.Callback {

    /**
     * Being the shimmer's callback lets its animation invalidate and schedule frames through this
     * drawable's own callback, the view. Without it the shimmer would not animate on screen.
     */
    private val shimmer = ShimmerDrawable().also { it.callback = this }

    /** The shimmer this drawable paints. */
    var config: Shimmer? = null
        set(value) {
            field = value
            shimmer.setShimmer(value)
        }

    /** Starts the shimmer animation. */
    fun start() = shimmer.startShimmer()

    override fun draw(canvas: Canvas) = shimmer.draw(canvas)

    override fun onBoundsChange(bounds: Rect) {
        // The shimmer paints only inside its own bounds, so they must follow this drawable's
        // bounds.
        shimmer.bounds = bounds
    }

    /**
     * toInt truncates, so a width of 120.7 gives 120.
     */
    override fun getIntrinsicWidth(): Int = width.toInt()

    override fun getIntrinsicHeight(): Int = height.toInt()

    override fun setAlpha(alpha: Int) {
        shimmer.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        shimmer.colorFilter = colorFilter
    }

    @Suppress("DEPRECATION")
    override fun getOpacity(): Int = shimmer.opacity

    override fun invalidateDrawable(who: Drawable) = invalidateSelf()

    override fun scheduleDrawable(who: Drawable, what: Runnable, `when`: Long) = scheduleSelf(what, `when`)

    override fun unscheduleDrawable(who: Drawable, what: Runnable) = unscheduleSelf(what)
}

/** Builds the [Shimmer] of a [PlaceholderDrawable]: an alpha highlight. */
class PlaceholderConfig private constructor() {
    /**
     * Every setter returns the builder for chaining, and build gives the Shimmer to assign to
     * config.
     */
    class Builder {
        private val builder = Shimmer.AlphaHighlightBuilder()

        fun setBaseAlpha(alpha: Float) = apply { builder.setBaseAlpha(alpha) }

        fun setHighlightAlpha(alpha: Float) = apply { builder.setHighlightAlpha(alpha) }

        /** An animated placeholder starts shimmering by itself. */
        fun setAnimated(animated: Boolean) = apply { builder.setAutoStart(animated) }

        fun build(): Shimmer = builder.build()
    }
}
