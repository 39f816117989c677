/*
 * Builds a fixed 56dp row for choosing a passenger count. The right side holds an icon, a title
 * and a subtitle. The left side holds, from left to right, a plus button, a label, the count and a
 * minus button. The view stores no count of its own: taps on the buttons are only forwarded to
 * OnButtonClickListener, and the caller then pushes the new value back through setCount, which
 * also recolours the icon and the minus button. Titles and the icon come from setValues.
 * CountChangeButton is the small outlined button used for both plus and minus.
 */
package ir.mimelin.android.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import ir.mimelin.android.R
import app.util.FontProvider
import app.util.getColorCompat
import app.util.getDrawableOrNull
import app.util.intDpToPx
import app.util.intDpToPxCeil
import app.util.setRippleBackground

class PassengerCountView(context: Context) : ConstraintLayout(context) {

    private val iconView : ImageView
    private val titleView: TextView
    private val subtitleView: TextView
    private val plusButton: CountChangeButton
    private val minusButton: CountChangeButton
    private val countText: HSTextView
    private val labelText: HSTextView
    /**
     * Set through setOnButtonClickListener. While it is null, button taps do nothing.
     */
    private var buttonClickListener: OnButtonClickListener? = null

    init {
        // ConstraintSet links children by id, so the container and each child get a fixed id that
        // is distinct within this layout (1 to 8).
        this.id = 1
        iconView = ImageView(context).apply {
            id = 2
            scaleType = ImageView.ScaleType.FIT_CENTER
        }
        titleView = TextView(context).apply {
            id = 3
            typeface = FontProvider.getRegularFont(context)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 16F)
            setTextColor(getColorCompat(context, R.color.serviceCountTextTitle))
            gravity = Gravity.RIGHT
            isSingleLine = true
        }
        subtitleView = TextView(context).apply {
            id = 4
            typeface = FontProvider.getRegularFont(context)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 10F)
            setTextColor(getColorCompat(context, R.color.serviceCountTextSubtitle))
            gravity = Gravity.RIGHT
        }
        plusButton = CountChangeButton(context).apply {
            id = 5
            setColors(R.color.blue, R.color.blue)
            setIcon(R.drawable.ic_plus)
        }
        minusButton = CountChangeButton(context).apply {
            id = 6
            setColors(R.color.shadowColor, R.color.shadowColor)
            setIcon(R.drawable.ic_minus)
        }
        countText = HSTextView(context, R.font.iransans_web, 15f, R.color.cardBg).apply {
            id = 7
            // A minimum width of 24dp stops the row from shifting as the count goes from one digit
            // to two.
            minWidth = 24.intDpToPxCeil()
            gravity = Gravity.CENTER
        }
        labelText = HSTextView(context, R.font.iransans, 13f, R.color.cardBg).apply {
            id = 8
            gravity = Gravity.CENTER
        }

        labelText.setText(R.string.passengers)

        this.addView(iconView, LayoutParams(24.intDpToPxCeil(), 24.intDpToPxCeil()))
        this.addView(titleView, LayoutParams(0, LayoutParams.WRAP_CONTENT))
        this.addView(subtitleView, LayoutParams(0, LayoutParams.WRAP_CONTENT))
        this.addView(plusButton, LayoutParams(24.intDpToPxCeil(), 24.intDpToPxCeil()))
        this.addView(minusButton, LayoutParams(24.intDpToPxCeil(), 24.intDpToPxCeil()))
        this.addView(countText, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        this.addView(labelText, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))

        // Each block clones the current constraints, adds its own connections and applies them
        // back, so the constraints from earlier blocks are kept. Anchors use LEFT and RIGHT rather
        // than START and END, so the arrangement does not mirror in right-to-left layouts.
        ConstraintSet().run {
            clone(this@PassengerCountView)
            connect(subtitleView.id, ConstraintSet.RIGHT, titleView.id, ConstraintSet.RIGHT, 0)
            connect(subtitleView.id, ConstraintSet.TOP, titleView.id, ConstraintSet.BOTTOM, 0)
            connect(subtitleView.id, ConstraintSet.LEFT,
                this@PassengerCountView.id, ConstraintSet.LEFT, 16.intDpToPxCeil())
            connect(subtitleView.id, ConstraintSet.BOTTOM, this@PassengerCountView.id, ConstraintSet.BOTTOM, 0)
            applyTo(this@PassengerCountView)
        }
        ConstraintSet().run {
            clone(this@PassengerCountView)
            // The title has width 0 (match constraints), so it stretches between the icon, with a
            // 16dp gap, and the parent's left edge, with a 16dp margin.
            connect(titleView.id, ConstraintSet.RIGHT, iconView.id, ConstraintSet.LEFT, 16.intDpToPxCeil())
            connect(titleView.id, ConstraintSet.LEFT, this@PassengerCountView.id, ConstraintSet.LEFT, 16.intDpToPxCeil())
            connect(titleView.id, ConstraintSet.TOP, this@PassengerCountView.id, ConstraintSet.TOP)
            applyTo(this@PassengerCountView)
        }
        ConstraintSet().run {
            clone(this@PassengerCountView)
            connect(iconView.id, ConstraintSet.RIGHT, this@PassengerCountView.id, ConstraintSet.RIGHT, 16.intDpToPxCeil())
            connect(iconView.id, ConstraintSet.TOP, this@PassengerCountView.id, ConstraintSet.TOP)
            connect(iconView.id, ConstraintSet.BOTTOM, this@PassengerCountView.id, ConstraintSet.BOTTOM)
            applyTo(this@PassengerCountView)
        }
        ConstraintSet().run {
            clone(this@PassengerCountView)
            // The spread chain links the title and subtitle top to bottom and spaces them
            // vertically between the parent's top and bottom.
            createVerticalChain(this@PassengerCountView.id, ConstraintSet.TOP,
                this@PassengerCountView.id, ConstraintSet.BOTTOM,
                intArrayOf(titleView.id, subtitleView.id), null,
                ConstraintSet.CHAIN_SPREAD)
            applyTo(this@PassengerCountView)
        }
        ConstraintSet().run {
            clone(this@PassengerCountView)
            // The buttons, label and count are each tied to both the top and the bottom of the
            // parent, so each is centred vertically. Horizontally they sit in a row: plus at 16dp
            // from the left, the label 8dp after it, the count 4dp after that, then minus 8dp
            // after the count.
            connect(plusButton.id, ConstraintSet.LEFT, this@PassengerCountView.id, ConstraintSet.LEFT, 16.intDpToPxCeil())
            connect(plusButton.id, ConstraintSet.TOP, this@PassengerCountView.id, ConstraintSet.TOP, 0)
            connect(plusButton.id, ConstraintSet.BOTTOM, this@PassengerCountView.id, ConstraintSet.BOTTOM, 0.intDpToPxCeil())
            applyTo(this@PassengerCountView)
        }
        ConstraintSet().run {
            clone(this@PassengerCountView)
            connect(labelText.id, ConstraintSet.LEFT, plusButton.id, ConstraintSet.RIGHT, 8.intDpToPxCeil())
            connect(labelText.id, ConstraintSet.TOP, this@PassengerCountView.id, ConstraintSet.TOP, 0)
            connect(labelText.id, ConstraintSet.BOTTOM, this@PassengerCountView.id, ConstraintSet.BOTTOM, 0.intDpToPxCeil())
            applyTo(this@PassengerCountView)
        }
        ConstraintSet().run {
            clone(this@PassengerCountView)
            connect(countText.id, ConstraintSet.LEFT, labelText.id, ConstraintSet.RIGHT, 4.intDpToPxCeil())
            connect(countText.id, ConstraintSet.TOP, this@PassengerCountView.id, ConstraintSet.TOP, 0)
            connect(countText.id, ConstraintSet.BOTTOM, this@PassengerCountView.id, ConstraintSet.BOTTOM, 0.intDpToPxCeil())
            applyTo(this@PassengerCountView)
        }
        ConstraintSet().run {
            clone(this@PassengerCountView)
            connect(minusButton.id, ConstraintSet.LEFT, countText.id, ConstraintSet.RIGHT, 8.intDpToPxCeil())
            connect(minusButton.id, ConstraintSet.TOP, this@PassengerCountView.id, ConstraintSet.TOP, 0)
            connect(minusButton.id, ConstraintSet.BOTTOM, this@PassengerCountView.id, ConstraintSet.BOTTOM, 0.intDpToPxCeil())
            applyTo(this@PassengerCountView)
        }


        plusButton.setOnClickListener(this::handlePlusClick)
        minusButton.setOnClickListener(this::handleMinusClick)
    }

    /**
     * Only changes how things look; it does not limit the value and does not disable minus. For
     * example, setCount(1, 1) keeps the icon in its normal colour but greys out minus, and a tap
     * on minus still calls onMinusClick, so the caller must enforce the lower bound.
     */
    fun setCount(count: Int, minCount: Int = 0) {
        countText.text = count.toString()
        if (count == 0) {
            // A count of zero tints the icon with the disabled colour.
            iconView.setColorFilter(getColorCompat(context, R.color.serviceDisableIcon))
        } else {
            iconView.setColorFilter(getColorCompat(context, R.color.serviceIcon))
        }
        if (count == minCount) {
            minusButton.setColors(R.color.shadowColor, R.color.shadowColor)
        } else {
            minusButton.setColors(R.color.requestAgainButtonRipple, R.color.requestAgainButtonRipple)
        }
    }

    /**
     * An icon value of -1 means no icon: the icon view is set to GONE instead of showing an image.
     */
    fun setValues(title: CharSequence, subtitle: CharSequence, @DrawableRes icon: Int = -1) {
        titleView.text = title
        subtitleView.text = subtitle
        if (icon != -1) {
            iconView.visibility = View.VISIBLE
            iconView.setImageDrawable(getDrawableOrNull(context, icon))
        } else {
            iconView.visibility = View.GONE
        }
    }

    private fun handlePlusClick(v: View) {
        buttonClickListener?.onPlusClick()
    }

    private fun handleMinusClick(v: View) {
        buttonClickListener?.onMinusClick()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The width spec is passed through unchanged, but the height is always forced to exactly
        // 56dp, whatever the parent asks for.
        super.onMeasure(widthMeasureSpec,
            MeasureSpec.makeMeasureSpec(56.intDpToPxCeil(), MeasureSpec.EXACTLY))
    }

    fun setOnButtonClickListener(listener: OnButtonClickListener) {
        buttonClickListener = listener
    }

    interface OnButtonClickListener {
        fun onPlusClick()
        fun onMinusClick()
    }

    /**
     * A 32dp square view. It draws a rounded outline in backgroundColor with the icon drawn inside
     * it, tinted with iconColor.
     */
    class CountChangeButton(context: Context) : View(context) {
        private var backgroundColor: Int = 0
        private var iconColor: Int = 0
        private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        private val rect = RectF()
        private var icon: Drawable? = null
        private val iconBounds = Rect()
        init {
            // Blue and white are the defaults until setColors is called.
            backgroundColor = getColorCompat(context, R.color.blue)
            iconColor = getColorCompat(context, R.color.white)
            try {
                setRippleBackground(this)
                isClickable = true
            } catch (e: Exception) {
            }

        }
        override fun onDraw(canvas: Canvas) {
            paint.color = backgroundColor
            // Drawn with a stroke, so backgroundColor is the colour of the outline and the inside
            // stays unfilled. The stroke width is 2 pixels, not dp.
            paint.style = Paint.Style.STROKE
            paint.strokeWidth = 2f
            // SRC_ATOP tints every opaque pixel of the icon with iconColor on each draw.
            icon?.setColorFilter(iconColor, android.graphics.PorterDuff.Mode.SRC_ATOP)
            icon?.bounds = iconBounds
            canvas?.drawRoundRect(rect, 16.intDpToPx().toFloat(), 16.intDpToPx().toFloat(), paint)
            canvas?.let { icon?.draw(it) }
        }

        override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
            super.onMeasure(
                MeasureSpec.makeMeasureSpec(32.intDpToPxCeil(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(32.intDpToPxCeil(), MeasureSpec.EXACTLY)
            )
            // The outline rectangle covers 6 to 26dp inside the 32dp view, a centred 20dp square.
            // The icon bounds cover 8 to 24dp, a centred 16dp square. Both are set here, so they
            // stay empty until the first measure.
            rect.set(6.intDpToPx().toFloat(), 6.intDpToPx().toFloat(), 26.intDpToPx().toFloat(), 26.intDpToPx().toFloat())
            iconBounds.set(8.intDpToPxCeil(), 8.intDpToPxCeil(), 24.intDpToPxCeil(), 24.intDpToPxCeil())
        }

        /**
         * When icon is omitted, the icon colour falls back to R.color.defaultIcon.
         * PassengerCountView passes the same colour for both, so the outline and the icon share
         * one colour.
         */
        fun setColors(@ColorRes back: Int, @ColorRes icon: Int = R.color.defaultIcon) {
            backgroundColor = getColorCompat(context, back)
            iconColor = getColorCompat(context, icon)
            invalidate()
        }

        fun setIcon(@DrawableRes drawableRes: Int) {
            icon = getDrawableOrNull(context, drawableRes)
            invalidate()
        }
    }

}
