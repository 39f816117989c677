/*
 * Draws an optional arrow drawable on top of the button's own rendering, placed at a fixed dp
 * offset from the left and centered vertically; its bounds are set only in onSizeChanged.
 */
package ir.mimelin.android.widget.bannerslider

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable

import ir.mimelin.android.widget.HSButton

import app.util.intDpToPxCeil

class ArrowButton protected constructor(context: Context) : HSButton(context, 0, 0) {

    @JvmField
    var arrowIcon:Drawable? =null

    override fun onDraw(canvas: Canvas) {
        // Drawn after super so the icon paints over the button's background and content.
        super.onDraw(canvas)
        canvas?.let {
            arrowIcon?.draw(canvas)
        }
    }


    override fun onSizeChanged(w: Int, h:Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Margin in dp, converted to pixels below.
        val arrowLeadingMargin = 16
        // 16dp square icon, vertically centered after the leading margin
        arrowIcon?.setBounds(
            intDpToPxCeil(arrowLeadingMargin),
            (h-intDpToPxCeil(16))/2,
            intDpToPxCeil(arrowLeadingMargin+16),
            (h-intDpToPxCeil(16))/2+intDpToPxCeil(16),
        )
    }
}
