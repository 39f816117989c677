/*
 * Draws a 2 dp rounded outline around a TextView's whole area, with 6 dp of top and bottom padding
 * so the text stays clear of the frame.
 */
package ir.mimelin.android.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.widget.TextView
import ir.mimelin.android.R
import app.util.getColorCompat
import app.util.intDpToPxCeil

class StrokeTextView protected constructor(context: Context) : TextView(context) {

    val rectF: RectF
    val strokePaint: Paint

    init {
        strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            color = getColorCompat(context, R.color.fab)
            strokeWidth = intDpToPxCeil(2).toFloat()
        }

        setPadding(paddingStart, intDpToPxCeil(6), paddingEnd, intDpToPxCeil(6))
        rectF = RectF()
    }

    /**
     * The outline is painted before super so the text draws over it; rectF covers the whole view,
     * so the stroke is centred on the view's edges.
     */
    override fun onDraw(canvas: Canvas) {
        canvas?.drawRoundRect(
            rectF,
            intDpToPxCeil(12).toFloat(),
            intDpToPxCeil(12).toFloat(),
            strokePaint
        )
        super.onDraw(canvas)
    }

    /**
     * Keeps the outline rectangle equal to the view's current size.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        rectF.set(0f, 0f, w.toFloat(), h.toFloat())
    }
}
