/*
 * Draws two concentric quarter arcs starting at the bottom (90°) and sweeping clockwise to the
 * left (180°): a thin outer one, then a thicker one in another color drawn over it, using a new
 * Paint on each draw.
 */
package ir.mimelin.android.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.view.View
import app.util.getContextColor
import ir.mimelin.android.R

class ArcView(context: Context) : View(context) {
    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val dp = context.resources.displayMetrics.density
        val paint = Paint()
        paint.color = getContextColor(R.color.gray_400_night)
        paint.style = Paint.Style.STROKE
        paint.flags = Paint.ANTI_ALIAS_FLAG
        paint.strokeWidth = 1f * dp
        // Thin outer arc
        val h: Float = measuredHeight.toFloat()
        // The oval uses the height for both width and height, so the arcs fit an h-sided square;
        // e.g. h=100 px at density 2 gives bounds 2..98, and the inner arc 4..96.
        canvas?.drawArc(
            (1 * dp),
            (1 * dp),
            (h) - (1 * dp),
            h - (1 * dp),
            90f, 90f, false, paint
        )
        // Thicker inner arc
        val h2 = measuredHeight.toFloat() - (1 * dp)
        paint.strokeWidth = 4f * dp
        paint.color = getContextColor(R.color.gray_00_night)
        canvas?.drawArc(
            (2 * dp),
            (2 * dp),
            (h2) - (1 * dp),
            h2 - (1 * dp),
            90f, 90f, false, paint
        )
    }
}
