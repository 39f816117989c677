/*
 * Draws a count as text centred on a circle at a fixed point 12dp from the canvas origin, whatever
 * bounds the drawable is given. The circle is a 1dp outline when unchecked and a filled disc when
 * checked. updateColors swaps both paint colours and the circle style, and setCount replaces the
 * text. Both call invalidateSelf so the host redraws with the new state.
 */
package app.cart2

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.drawable.Drawable
import androidx.annotation.ColorRes
import androidx.compose.runtime.internal.StabilityInferred
import app.util.FontProvider
import app.util.getColorCompat
import ir.mimelin.android.R

@StabilityInferred(parameters = 0)
class CountBadgeDrawable(
        private var text: String,
        private val ctx: Context
) :
        Drawable() {
    // Paint for the text
    private var textPaint: Paint = Paint().apply {
        color = ctx.getColorCompat(R.color.text_light)
        // Size is 10 density-independent pixels, scaled by screen density rather than by the
        // user's font scale.
        textSize = ctx.resources.displayMetrics.density * 10f
        typeface = FontProvider.getBoldFont(ctx)
        style = Paint.Style.FILL
        flags = Paint.ANTI_ALIAS_FLAG
    }

    private val circlePaint: Paint = Paint().apply {
        color = ctx.getColorCompat(R.color.gray5)
        strokeWidth = ctx.resources.displayMetrics.density * 1f
        style = Paint.Style.STROKE
        flags = Paint.ANTI_ALIAS_FLAG
    }

    /**
     * Colour resources are resolved through the context on each call, and isChecked picks between
     * a filled disc and an outline.
     */
    fun updateColors(@ColorRes colorBackgroundRes: Int, @ColorRes colorTextRes: Int, isChecked: Boolean) {
        textPaint.color = ctx.getColorCompat(colorTextRes)
        circlePaint.color = ctx.getColorCompat(colorBackgroundRes)
        if (isChecked) circlePaint.style = Paint.Style.FILL
        else if (!isChecked) circlePaint.style = Paint.Style.STROKE

        invalidateSelf()
    }

    fun setCount(count: Int) {
        text = count.toString()
        invalidateSelf()
    }

    override fun draw(canvas: Canvas) {
        val bounds = Rect()
        textPaint.getTextBounds(text, 0, text.length, bounds)
        // Calculate the radius of the circle background
        val radius = if (bounds.width() > bounds.height()) {
            // Radius is half the larger text-bound side plus 6dp of padding. For example, at
            // density 2 with text bounds of 14x10 px, the radius is 7 + 12 = 19 px.
            bounds.width() / 2 + (6 * ctx.resources.displayMetrics.density).toInt() // Extra padding
        } else {
            bounds.height() / 2 + (6 * ctx.resources.displayMetrics.density).toInt() // Extra padding
        }
        // Draw the circle background
        canvas.drawCircle(
                12f * ctx.resources.displayMetrics.density,
                12f * ctx.resources.displayMetrics.density,
                radius.toFloat(),
                circlePaint
        )

        // Calculate the center position for the text
        val x = (12 * ctx.resources.displayMetrics.density).toInt()
                .toFloat() - bounds.width() / 2
        // Subtracting half the text width and adding half its height to the baseline centres the
        // glyphs on the circle's centre.
        val y = (12 * ctx.resources.displayMetrics.density).toInt()
                .toFloat() + bounds.height() / 2

        // Draw the text inside the circle
        canvas.drawText(text, x, y, textPaint)
    }

    /**
     * Alpha and colour filters are ignored, so callers cannot fade or tint the badge through these
     * methods.
     */
    override fun setAlpha(alpha: Int) {
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
    }

    /**
     * Reported as translucent because only the circle and text are painted and the rest stays
     * transparent.
     */
    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }
}
