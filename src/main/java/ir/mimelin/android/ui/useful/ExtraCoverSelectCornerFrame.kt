/*
 * Paints a rounded, full-width band 32dp tall at the top with topCornerPaint before the children
 * are drawn, so opaque children cover it.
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

class ExtraCoverSelectCornerFrame protected constructor(context: Context) : FrameLayout(context) {
    /** Canvas painter pour appliquer les coins. */
    val topCornerPaint: Paint = Paint()

    override fun dispatchDraw(canvas: Canvas) {
        // The corner radius is 16dp scaled by one minus measureSpacing; a spacing of 0.5 with 16dp
        // = 48px gives a radius of 24px.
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
