/*
 * Draws an anti-aliased filled circle at a fixed centre and radius, in a colour that applyColor
 * sets from a colour string. For white it also strokes a thin brand-coloured outline and paints
 * the fill just inside it.
 */
package brand.item

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import app.util.getColorCompat
import ir.mimelin.android.R

class CircleDrawable(
    private val context: Context,
    private val centerX: Float,
    private val centerY: Float,
    private val radius: Float
) : Drawable() {

    private var strokePaint: Paint? = null

    private val fillPaint = Paint().apply {
        style = Paint.Style.FILL
        flags = Paint.ANTI_ALIAS_FLAG
    }

    fun applyColor(colorCode: String) {
        // The match is on the exact string "#ffffff", so "#FFFFFF" gets no outline.
        if (colorCode == "#ffffff") {
            strokePaint = Paint().apply {
                style = Paint.Style.STROKE
                // The stroke is 1 dp in pixels; for example, 3 px at density 3.
                strokeWidth = context.resources.displayMetrics.density * 1f
                color = context.getColorCompat(R.color.shop_line_brand)
                flags = Paint.ANTI_ALIAS_FLAG
            }
        }
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, and then
        // invalidateSelf is not reached.
        fillPaint.color = Color.parseColor(colorCode)
        invalidateSelf()
    }

    override fun draw(canvas: Canvas) {
        strokePaint?.let {
            canvas.drawCircle(centerX, centerY, radius, it)
            canvas.drawCircle(
                centerX,
                centerY,
                radius - (1 * context.resources.displayMetrics.density).toInt(),
                fillPaint
            )
        } ?: canvas.drawCircle(centerX, centerY, radius, fillPaint)
    }

    override fun setAlpha(alpha: Int) {

    }

    override fun setColorFilter(colorFilter: ColorFilter?) {

    }


    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }

}
