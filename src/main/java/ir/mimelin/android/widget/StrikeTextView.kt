/*
 * Shows small grey text with a 1 dp grey line drawn across its vertical middle, as a
 * struck-through label.
 */
package ir.mimelin.android.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.TypedValue
import android.widget.TextView
import ir.mimelin.android.R
import app.util.getColorCompat
import app.util.getRegularFont
import app.util.intDpToPxCeil

class StrikeTextView(context: Context) : TextView(context) {

    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG)

    init {
        linePaint.color = getColorCompat(context, R.color.black_40)
        linePaint.style = Paint.Style.STROKE
        linePaint.strokeWidth = intDpToPxCeil(1).toFloat()

        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
        typeface = getRegularFont(context)
        setTextColor(getColorCompat(context, R.color.black_40))
    }

    /**
     * The line is drawn after super, so it lies over the text; at a measured height of 30 px it
     * runs at y = 15 across the full width.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas?.drawLine(
            0f,
            measuredHeight / 2f,
            measuredWidth.toFloat(),
            measuredHeight / 2f,
            linePaint
        )
    }
}
