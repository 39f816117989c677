/*
 * Builds a vertical menu of tappable text rows on a white rounded card with a soft blurred shadow.
 * addItem appends a 48dp row for each option, marks a checked option with a check icon, and passes
 * each tapped row's tag to the registered listener. dispatchDraw layers the drawing: first the
 * cached shadow bitmap, then the white card rectangle computed in onSizeChanged, then the rows.
 * The shadow is rendered lazily from the measured size. It is dropped whenever a row is added, so
 * it is rebuilt for the new height.
 */
package ir.mimelin.android.ui.widgets

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.view.Gravity
import android.widget.LinearLayout
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur
import app.deeplink.LayoutParamsFactory
import app.util.getColorCompat
import app.util.intDpToPx
import app.util.intDpToPxCeil
import app.util.setPaddingDp
import app.util.setRippleBackground
import ir.mimelin.android.R
import ir.mimelin.android.widget.HSTextView

class SortView(context: Context) : LinearLayout(context) {

    /**
     * Silver at alpha 80 serves two purposes. It is the shape filled into the blur mask, and it is
     * the paint the finished ALPHA_8 shadow is drawn with, so its color tints the shadow.
     */
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val cornerRadius = intDpToPx(12)
    val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    val rect = RectF()
    private var blurredBitmap: Bitmap? = null
    private var listener: OnItemClickListener? = null

    init {
        orientation = VERTICAL
        paint.color = Color.WHITE
        fillPaint.apply {
            style = Paint.Style.FILL
            color = context.getColorCompat(R.color.silver)
            alpha = 80
        }
        // The 4dp bottom padding leaves room below the card for the shadow. It matches the 4dp
        // trimmed from the card rect and the 4dp shadow offset.
        setPaddingDp(0, 0, 0, 4)
    }

    fun addItem(title: String, checked: Boolean, tag: String) {
        // Adding a row changes the height, so the cached shadow is discarded and rebuilt on the
        // next draw.
        blurredBitmap = null
        val textView = HSTextView(context, R.font.regular, 14f, R.color.text_primary).apply {
            setPaddingDp(24, 0, 56, 0)
            gravity = Gravity.RIGHT or Gravity.CENTER_VERTICAL
            this.tag = tag
            text = title

            if (checked) {
                setRightDrawable(R.drawable.ic_check)
            }
            setRippleBackground()
        }
        addView(textView, LayoutParamsFactory.createLinearParamsSized(LayoutParamsFactory.matchParent, 48))
        textView.setOnClickListener {
            // The cast holds because each row's tag is set to the String passed to addItem.
            listener?.onItemClick(it.tag as String)
        }
    }

    // Draws the rounded background shape into an alpha mask and blurs it to get a soft shadow
    fun createBlurredBitmap(w: Int, h: Int): Bitmap {
        val holder = Bitmap.createBitmap(w, h, Bitmap.Config.ALPHA_8)
        val canvas = Canvas(holder)

        canvas.drawRoundRect(
            RectF(0f, 0f, w.toFloat(), h.toFloat()),
            cornerRadius,
            cornerRadius,
            fillPaint
        )

        val rs = RenderScript.create(context)
        val blurScript = ScriptIntrinsicBlur.create(rs, Element.U8(rs))
        // 25 is the largest radius ScriptIntrinsicBlur accepts.
        blurScript.setRadius(25f)
        val input = Allocation.createFromBitmap(rs, holder)
        val output = Allocation.createTyped(rs, input.type)
        blurScript.setInput(input)
        blurScript.forEach(output)
        // The blurred result overwrites the mask bitmap, so the same bitmap object is returned.
        output.copyTo(holder)

        rs.destroy()
        blurScript.destroy()
        input.destroy()
        output.destroy()
        return holder
    }

    public override fun dispatchDraw(canvas: Canvas) {
        // The shadow is built once and cached, and only once the card has a size:
        // Bitmap.createBitmap throws on a zero width or height, so a card with no rows draws
        // without a shadow.
        if (blurredBitmap == null && measuredWidth > 0 && measuredHeight - intDpToPxCeil(4) > 0) blurredBitmap =
            createBlurredBitmap(measuredWidth, measuredHeight - intDpToPxCeil(4))
        // Worked example at density 2 with a 100px-tall view. The shadow is 92px tall and is drawn
        // from y=8 to y=100, while the card rect runs from y=2 to y=92. The blur therefore shows
        // 8px past the card's bottom edge.
        blurredBitmap?.let { canvas?.drawBitmap(it, 0f, intDpToPx(4), fillPaint) }
        canvas?.drawRoundRect(rect, cornerRadius, cornerRadius, paint)
        super.dispatchDraw(canvas)
    }

    public override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        rect.set(
            intDpToPx(1),
            intDpToPx(1),
            w - intDpToPx(1),
            h - intDpToPx(4)
        )
    }

    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.listener = listener
    }

    interface OnItemClickListener {
        fun onItemClick(tag: String)
    }
}
