/*
 * A text view that draws an underline along its bottom edge and an optional icon at its right end,
 * with the text drawn over both. The three mode methods change only the underline paint (1dp
 * stroke for normal, 2dp for error and selected) and request a redraw. onSizeChanged places the
 * icon in a 24dp box flush with the right edge, 12dp to 36dp from the top, so it follows each size
 * change.
 */
package ir.mimelin.android.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.drawable.Drawable
import app.util.intDpToPx
import app.util.intDpToPxCeil

@SuppressLint("ViewConstructor")
class ClickableTextView protected constructor(context: Context) : HSTextView(context, 0, 0F, 0) {

    /**
     * bounds and linePaint are created with the view, so they are ready before the first size
     * change, draw or mode call.
     */
    private val bounds: RectF = RectF()
    private var icon: Drawable? = null
    private val linePaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)

    private var selectedColor = 0
    private var normalColor = 0
    private var errorColor = 0

    /**
     * The line and icon are drawn before super.onDraw, so the text paints on top of them.
     */
    override fun onDraw(canvas: Canvas) {
        if (canvas != null) {
            // bottom underline
            canvas.drawLine(
                0f,
                (measuredHeight - intDpToPx(1)).toFloat(),
                measuredWidth.toFloat(),
                (measuredHeight - intDpToPx(1)).toFloat(),
                linePaint
            )

            icon?.draw(canvas)
        }
        super.onDraw(canvas)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        // The icon box is given in dp offsets from the new width, so a view 200dp wide puts the
        // icon from 176dp to 200dp across.
        icon?.setBounds(w - intDpToPxCeil(24), intDpToPxCeil(12), w, intDpToPxCeil(36))
        bounds.set(0f, 0f, w.toFloat(), h.toFloat())

        invalidate()
    }

    fun setErrorMode() {
        linePaint.color = errorColor
        linePaint.strokeWidth = intDpToPx(2).toFloat()
        invalidate()
    }

    fun setNormalMode() {
        linePaint.color = normalColor
        linePaint.strokeWidth = intDpToPx(1).toFloat()
        invalidate()
    }

    fun setSelectedMode() {
        linePaint.color = selectedColor
        linePaint.strokeWidth = intDpToPx(2).toFloat()
        invalidate()
    }
}
