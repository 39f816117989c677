/*
 * Paints a rounded band across the top of the layout before its children draw, so the children
 * appear over it.
 */
package ir.mimelin.android.ui.useful.models

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.widget.FrameLayout
import app.ui.transactionresult.SheetDimens
import app.util.intDpToPx
import app.util.intDpToPxCeil

class TopCornerFrameLayout protected constructor(context: Context) : FrameLayout(context) {
    /**
     * Must be set before the first draw, or dispatchDraw throws on the uninitialized property.
     */
    lateinit var topCornerPaint: Paint
    override fun dispatchDraw(canvas: Canvas) {
        val tb = SheetDimens.measureSpacing(SheetDimens())
        val offset = intDpToPx(16).toFloat()
        // the corner radius shrinks to zero as the measured value reaches 1
        val radius = (1f - tb) * offset
        // With a measured value of 0.25 and an offset of 16 dp, the radius is 12 dp; the band
        // spans the view's width and is 32 dp tall.
        canvas?.drawRoundRect(RectF(0f, 0f, measuredWidth.toFloat(), intDpToPxCeil(32).toFloat()), radius, radius, topCornerPaint)
        super.dispatchDraw(canvas)
    }
}
