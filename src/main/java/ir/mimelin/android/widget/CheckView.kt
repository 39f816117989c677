/*
 * Draws a fixed-size square toggle: a filled rounded rectangle in the background colour, with one
 * icon centred on it and tinted one colour when unchecked and another when checked. The setters
 * only store values and call invalidate. onDraw reapplies the paint colour and the icon tint on
 * every draw, so any change shows on the next frame. All geometry is set in onSizeChanged.
 */
package ir.mimelin.android.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import ir.mimelin.android.R
import app.util.Logger
import app.util.getColorCompat
import app.util.getDrawableOrNull
import app.util.intDpToPx
import app.util.intDpToPxCeil

class CheckView(context: Context) : View(context) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val rect: RectF = RectF()
    private val bounds = Rect()

    /**
     * A Drawable's bounds start empty, so this icon draws nothing until onSizeChanged gives it the
     * shared bounds.
     */
    private var icon: Drawable? = context.getDrawableOrNull(R.drawable.vec_add)
    private var checked = false

    @ColorInt private var bgColor: Int = context.getColorCompat(R.color.bg_check)
    @ColorInt private var normalIconColor: Int = context.getColorCompat(R.color.icon_normal)
    @ColorInt private var checkedIconColor: Int = context.getColorCompat(R.color.txt_on_bg_extra)

    init {
        icon?.setColorFilter(normalIconColor, PorterDuff.Mode.SRC_ATOP)
        paint.color = bgColor
        paint.style = Paint.Style.FILL
    }

    override fun onDraw(canvas: Canvas) {
        Logger.logDebug("CHECK_TEST: 2 ${checked}")
        paint.color = bgColor
        // The tint is picked from checked on every draw, which is why setCheck and setIconColors
        // need only invalidate.
        val c = if (checked) checkedIconColor else normalIconColor
        icon?.setColorFilter(c, PorterDuff.Mode.SRC_ATOP)
        // Drawn into rect, which is inset by 1 on each side: a 44 square gives 42, with a corner
        // radius of 24 on both axes.
        canvas?.drawRoundRect(rect, 24.intDpToPx().toFloat(), 24.intDpToPx().toFloat(), paint)
        canvas?.let { icon?.draw(it) }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The incoming specs are discarded: the view is always 44 by 44 (through intDpToPxCeil),
        // whatever its parent offers.
        super.onMeasure(
            MeasureSpec.makeMeasureSpec(44.intDpToPxCeil(), MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(44.intDpToPxCeil(), MeasureSpec.EXACTLY)
        )
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        rect.set(0f, 0f, w.toFloat(), h.toFloat())
        rect.inset(
            1.intDpToPx().toFloat(), 1.intDpToPx().toFloat()
        )
        // A fixed icon box from 10 to 34 on each axis: inside the 44 view, that is a 24 square
        // with 10 on every side, independent of w and h.
        bounds.set(10.intDpToPxCeil(), 10.intDpToPxCeil(), 34.intDpToPxCeil(), 34.intDpToPxCeil())
        icon?.bounds = bounds
    }

    /**
     * Takes a colour resource id and resolves it once here; onDraw copies the result into paint.
     */
    fun setBgColor(@ColorRes bg: Int) {
        bgColor = context.getColorCompat(bg)
        invalidate()
    }

    fun setCheck(value: Boolean) {
        checked = value
        Logger.logDebug("CHECK_TEST: 2 ${checked}")
        invalidate()
    }

    fun setIconColors(@ColorRes normalColorRes: Int, @ColorRes checkedColorRes: Int) {
        normalIconColor = context.getColorCompat(normalColorRes)
        checkedIconColor = context.getColorCompat(checkedColorRes)
        invalidate()
    }

    /**
     * A zero resource id is ignored and keeps the current icon. A newly loaded icon gets the bounds
     * last set by onSizeChanged.
     */
    fun setIconDrawable(@DrawableRes iconRes: Int) {
        Logger.logDebug("CHECK_TEST: 3 iconRes=${iconRes}")
        if (iconRes != 0) {
            icon = context.getDrawableOrNull(iconRes)
            icon?.bounds = bounds
            invalidate()
        }
    }
}
