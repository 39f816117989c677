/*
 * Draws a small clickable label with a 1 px rounded outline behind its text. It starts INVISIBLE
 * with the _passenger_remove text and a ripple background. onSizeChanged keeps the outline
 * rectangle matched to the view size, and onDraw strokes it before drawing the text.
 */
package ir.mimelin.android.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.view.Gravity
import android.view.View
import ir.mimelin.android.R
import app.util.getColorCompat
import app.util.intDpToPx
import app.util.setPaddingDp
import app.util.setRippleBackground

class StrokedTextView @JvmOverloads constructor(
    context: Context,
) : HSTextView(
    context,
    typefaceOrStyle = 2131296264,
    textSize = 12f,
    textColor = R.color.textColorBlue,
) {

    /**
     * strokeWidth is 1 px, not dp.
     */
    val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = context.getColorCompat(R.color.textColorBlue)
        style = Paint.Style.STROKE
        strokeWidth = 1f
    }

    init {
        id = generateViewId()
        // Hidden at creation; the owner decides when to show it.
        visibility = View.INVISIBLE
        text = context.getString(R.string._passenger_remove)
        setPaddingDp(8, 4, 8, 4)
        gravity = Gravity.CENTER
        setRippleBackground()
        isClickable = true
    }

    override fun onDraw(canvas: Canvas) {
        // The outline is drawn before super.onDraw so the text sits on top, with 4 dp corner
        // radii.
        canvas?.drawRoundRect(rect, 4.intDpToPx.toFloat(), 4.intDpToPx.toFloat(), strokePaint)
        super.onDraw(canvas)
    }

    /**
     * using on draw
     */
    val rect = RectF()

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The 1 px inset keeps the stroke, which is centered on the path, inside the view's
        // bounds: at 200 by 60 px the rect becomes (1, 1, 199, 59).
        rect.set(1f, 1f, w - 1f, h - 1f)
    }
}
