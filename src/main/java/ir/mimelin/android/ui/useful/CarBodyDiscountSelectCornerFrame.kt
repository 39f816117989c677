package ir.mimelin.android.ui.useful

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.widget.FrameLayout
import sheets.CornerDimens
import util.intDpToPx
import util.intDpToPxCeil

class CarBodyDiscountSelectCornerFrame protected constructor() : FrameLayout(null) {
    /** Canvas painter pour appliquer les coins. */
    val topCornerPaint: Paint = Paint()

    override fun dispatchDraw(canvas: Canvas?) {
        // Radius shrinks as the inset grows: an inset of 0 gives the full 16dp radius, an inset of
        // 1 gives square corners.
        val r = (1f - CornerDimens.cornerInset(null)) * intDpToPxCeil(16)

        canvas?.drawRoundRect(
            RectF(0f, 0f, measuredWidth.toFloat(), intDpToPx(32).toFloat()),
            r,
            r,
            topCornerPaint
        )

        // Children draw after the rounded band, so they paint over it.
        super.dispatchDraw(canvas)
    }
}
