/*
 * Fills a full-width band 32dp tall at the top with topCornerPaint and rounds its corners, then
 * draws the children on top of that band.
 */
package ir.mimelin.android.ui.useful

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.widget.FrameLayout
import app.ui.transactionresult.SheetDimens
import app.util.intDpToPx
import app.util.intDpToPxCeil

class CarBodyDiscountSelectCornerFrame protected constructor(context: Context) : FrameLayout(context) {
    /** Canvas painter pour appliquer les coins. */
    val topCornerPaint: Paint = Paint()

    override fun dispatchDraw(canvas: Canvas) {
        // The radius is 16dp times one minus measureSpacing: a spacing of 0.25 with 16dp = 40px
        // gives 0.75 * 40 = 30px.
        val r = (1f - SheetDimens.measureSpacing(SheetDimens())) * intDpToPxCeil(16)

        canvas?.drawRoundRect(
            RectF(0f, 0f, measuredWidth.toFloat(), intDpToPx(32).toFloat()),
            r,
            r,
            topCornerPaint
        )

        super.dispatchDraw(canvas)
    }
}
