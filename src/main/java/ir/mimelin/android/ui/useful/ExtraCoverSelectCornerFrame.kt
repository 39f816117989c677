package ir.mimelin.android.ui.useful

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.widget.FrameLayout
import sheets.Checks
import util.intDpToPx
import util.intDpToPxCeil

class ExtraCoverSelectCornerFrame protected constructor() : FrameLayout(null) {
    /** Canvas painter pour appliquer les coins. */
    val topCornerPaint: Paint = Paint()

    override fun dispatchDraw(canvas: Canvas?) {
        // Radius scales 16dp by one minus the inset, so an inset of 0.25 gives 12dp.
        val r = (1f - Checks.cornerInset(null)) * intDpToPxCeil(16)

        canvas?.drawRoundRect(
            RectF(0f, 0f, measuredWidth.toFloat(), intDpToPx(32).toFloat()),
            r,
            r,
            topCornerPaint
        )

        // Drawn before the children so they appear on top of the corner band.
        super.dispatchDraw(canvas)
    }
}
