/*
 * A FrameLayout that only subclasses can construct, since the constructor is protected. Its draw
 * override just runs the standard child drawing.
 */
package ir.mimelin.android.ui.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.widget.FrameLayout

class MarkUpViewFrame protected constructor(context: Context) : FrameLayout(context) {
    val topCornerPaint: Paint? = null

    public override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
    }
}
