/*
 * Drawable that paints a small dot: a thin ring in the hint color with a smaller filled circle
 * inside, whose color is set from a color string.
 */
package app.cart2

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import app.util.getColorCompat
import ir.mimelin.android.R

class DotDrawable(private val context: Context) : Drawable() {
    // Converts a dp value to pixels with the screen density
    private val Float.dp: Float
        get() = this * context.resources.displayMetrics.density

    private val strokePaint = Paint().apply {
        style = Paint.Style.STROKE
        strokeWidth = 1f.dp
        color = getColorCompat(context, R.color.hint_text_color)
        flags = Paint.ANTI_ALIAS_FLAG
    }

    private val fillPaint = Paint().apply {
        style = Paint.Style.FILL
        flags = Paint.ANTI_ALIAS_FLAG
    }

    fun setFillColor(colorCode: String) {
        // Color.parseColor throws IllegalArgumentException on a string it cannot parse.
        // invalidateSelf then asks the host to redraw with the new fill.
        fillPaint.color = Color.parseColor(colorCode)
        invalidateSelf()
    }

    /**
     * Positions are fixed rather than taken from getBounds. At density 2 the center is (20, 20)
     * px, the ring radius is 12 px and the dot radius is 8 px. fillPaint keeps the Paint default
     * of black until setFillColor runs.
     */
    override fun draw(canvas: Canvas) {
        val cx = 10f.dp
        val cy = 10f.dp
        canvas.drawCircle(cx, cy, 6f.dp, strokePaint)

        canvas.drawCircle(cx, cy, 4f.dp, fillPaint)
    }

    override fun setAlpha(alpha: Int) {}
    override fun setColorFilter(colorFilter: ColorFilter?) {}
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
