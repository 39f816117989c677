/*
 * Builds one passenger row in code: an icon on the right, a title with a subtitle under it to the
 * icon's left, an outlined button at the bottom left, and a bordered remove label beside the
 * subtitle. The children are created as fields and positioned by a series of ConstraintSet passes
 * in the second init block. A white fill and a bottom divider line are painted in dispatchDraw
 * before the children. The button, the remove label and the whole row all report to the single
 * ClickListener given to setListener. The data and visibility setters each touch only their own
 * child, so they can be called in any order.
 */
package ir.mimelin.android.widget

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import ir.mimelin.android.R
import app.util.Logger
import app.util.floatDpToPx
import app.util.getColorCompat
import app.util.getDrawableOrNull
import app.util.hide
import app.util.intDpToPx
import app.util.intDpToPxCeil
import app.util.setPaddingDp
import app.util.setSelectableBackground
import app.util.show

class PassengerItemView(
    context: Context,
) : ConstraintLayout(context) {

    /**
     * Stays null until setListener is called; clicks before then are dropped by the safe calls in
     * the click handlers.
     */
    private var listener: ClickListener? = null

    /**
     * Kotlin runs init blocks and property initializers in declaration order, so this block runs
     * before the child fields below exist and must only configure the row itself.
     */
    init {
        id = generateViewId()
        // Default params for when the row is added without its own; an addView call that passes
        // params replaces them.
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
        )
        setSelectableBackground()
        setPaddingDp(8, 8, 8, 8)
        isClickable = true
    }

    /**
     * Used only by dispatchDraw for the bottom divider, which is 1 dp wide.
     */
    private val strokePaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = context.getColorCompat(R.color.headerColor)
        style = Paint.Style.STROKE
        strokeWidth = 1.intDpToPx.toFloat()
    }

    /**
     * Outlined button with green 1 dp stroke and green 11 sp text; shown or hidden through
     * setButtonVisible.
     */
    private val button: HSButton = HSButton(
        context = context,
        buttonType = R.attr.materialButtonOutlinedStyle,
        text = 0,
    ).apply {
        id = generateViewId()
        strokeWidth = 1.intDpToPxCeil
        strokeColor = ColorStateList.valueOf(context.getColorCompat(R.color.textColorGreen))
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f)
        setTextColor(context.getColorCompat(R.color.textColorGreen))
        setPaddingDp(8, 0, 8, 0)
    }

    /**
     * StrokedTextView makes itself INVISIBLE in its own init, so the remove label stays hidden
     * until setRemoveVisible(true).
     */
    private val removeView = StrokedTextView(context)

    private val titleView = HSTextView(
        context = context,
        typefaceOrStyle = 2131296263,
        textSize = 15f,
        textColor = R.color.mainTextColor,
    ).apply {
        id = generateViewId()
    }

    private val subtitleView = HSTextView(
        context = context,
        typefaceOrStyle = 2131296264,
        textSize = 12f,
        textColor = R.color.textColorBlue,
    ).apply {
        id = generateViewId()
    }

    private val iconView = ImageView(context).apply {
        id = generateViewId()
        scaleType = ImageView.ScaleType.CENTER_INSIDE
    }

    /**
     * Must stay below every child field declaration, or the children would still be null here;
     * each child's generated id is what ConstraintSet connects by.
     */
    init {
        // A width of 0 means match-constraints, so the title, subtitle and remove label take their
        // width from their horizontal links.
        addView(iconView, ConstraintLayout.LayoutParams(28.intDpToPxCeil, 28.intDpToPxCeil))
        addView(titleView, ConstraintLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT))
        addView(subtitleView, ConstraintLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT))
        addView(button, ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 40.intDpToPxCeil))
        addView(removeView, ConstraintLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT))
        // Each pass clones the current layout, so the links from earlier passes are kept and only
        // the new connections are added before applyTo.
        ConstraintSet().apply {
            clone(this@PassengerItemView)
            // Top and bottom are both tied to the row, which centers the 28 dp icon vertically
            // with 16 dp margins.
            connect(iconView.id, ConstraintSet.RIGHT, id, ConstraintSet.RIGHT, 16.intDpToPxCeil)
            connect(iconView.id, ConstraintSet.TOP, id, ConstraintSet.TOP, 16.intDpToPxCeil)
            connect(iconView.id, ConstraintSet.BOTTOM, id, ConstraintSet.BOTTOM, 16.intDpToPxCeil)
        }.applyTo(this)
        ConstraintSet().apply {
            clone(this@PassengerItemView)
            connect(button.id, ConstraintSet.LEFT, id, ConstraintSet.LEFT, 16.intDpToPxCeil)
            connect(button.id, ConstraintSet.BOTTOM, id, ConstraintSet.BOTTOM, 8.intDpToPxCeil)
        }.applyTo(this)
        ConstraintSet().apply {
            clone(this@PassengerItemView)
            // The title's right edge sits 16 dp left of the icon.
            connect(titleView.id, ConstraintSet.RIGHT, iconView.id, ConstraintSet.LEFT, 16.intDpToPxCeil)
            connect(titleView.id, ConstraintSet.TOP, id, ConstraintSet.TOP, 12.intDpToPxCeil)
        }.applyTo(this)
        ConstraintSet().apply {
            clone(this@PassengerItemView)
            // A zero margin aligns the subtitle's right edge with the title's, so both texts share
            // one right edge.
            connect(subtitleView.id, ConstraintSet.RIGHT, titleView.id, ConstraintSet.RIGHT, 0)
            connect(subtitleView.id, ConstraintSet.TOP, titleView.id, ConstraintSet.BOTTOM, 8.intDpToPxCeil)
            connect(subtitleView.id, ConstraintSet.BOTTOM, id, ConstraintSet.BOTTOM, 12.intDpToPxCeil)
        }.applyTo(this)
        ConstraintSet().apply {
            clone(this@PassengerItemView)
            // The remove label sits 16 dp left of the subtitle and is bounded vertically by the
            // subtitle's top and bottom.
            connect(removeView.id, ConstraintSet.RIGHT, subtitleView.id, ConstraintSet.LEFT, 16.intDpToPxCeil)
            connect(removeView.id, ConstraintSet.TOP, subtitleView.id, ConstraintSet.TOP, 8.intDpToPxCeil)
            connect(removeView.id, ConstraintSet.BOTTOM, subtitleView.id, ConstraintSet.BOTTOM, 0)
        }.applyTo(this)
        // Applied last, it packs title and subtitle into one vertical chain between the row's top
        // and bottom, so the pair is centered as a group.
        ConstraintSet().apply {
            clone(this@PassengerItemView)
            createVerticalChain(
                ConstraintSet.PARENT_ID,
                ConstraintSet.TOP,
                ConstraintSet.PARENT_ID,
                ConstraintSet.BOTTOM,
                intArrayOf(titleView.id, subtitleView.id),
                null,
                ConstraintSet.CHAIN_PACKED,
            )
        }.applyTo(this)

        // Only the button reports onButtonClick; the remove label and the row background both
        // report onItemClick.
        button.setOnClickListener {
            listener?.onButtonClick()
        }

        removeView.setOnClickListener {
            listener?.onItemClick()
        }

        setOnClickListener {
            listener?.onItemClick()
        }
    }

    /**
     * Fills white, draws the divider 0.5 dp above the bottom edge from x 0 to 60 dp short of the
     * right edge, then lets super draw the children on top. At density 3 and width 1080 px, the
     * line ends at 900 px and sits at height minus 1.5 px.
     */
    override fun dispatchDraw(canvas: Canvas) {
        canvas?.drawColor(Color.WHITE)
        canvas?.drawLine(
            0f, (measuredHeight - 0.5f.floatDpToPx),
            measuredWidth.toFloat() - 60.intDpToPx, (measuredHeight - 0.5f.floatDpToPx),
            strokePaint,
        )
        super.dispatchDraw(canvas)
    }

    /**
     * True tints the icon green and false tints it reverseBackgroundColor; every call is logged.
     */
    fun setIconTint(check: Boolean) {
        Logger.logDebug("CHECK_TEST: 1 $check")
        if (check) {
            iconView.setColorFilter(context.getColorCompat(R.color.textColorGreen))
        } else {
            iconView.setColorFilter(context.getColorCompat(R.color.reverseBackgroundColor))

        }
    }

    fun setButtonVisible(show: Boolean) {
        if (show) button.show() else button.hide()
    }

    /**
     * A blank title, whether empty or only whitespace, is replaced by the _passenger_ string; the
     * subtitle is always shown as given.
     */
    fun setData(title: String, subTitle: String) {
        titleView.text = title
        subtitleView.text = subTitle

        if (title.isBlank()) titleView.text = context.getString(R.string._passenger_)
    }

    /**
     * INVISIBLE rather than GONE keeps the label's space, so the subtitle does not shift when
     * editing is toggled.
     */
    fun setRemoveVisible(canEdit: Boolean) {
        removeView.visibility = if (canEdit) View.VISIBLE else View.INVISIBLE
    }

    /**
     * If the helper returns null, setImageDrawable(null) leaves the icon empty.
     */
    fun setIconDrawableRes(@DrawableRes iconRes: Int) {
        iconView.setImageDrawable(context.getDrawableOrNull(iconRes))
    }

    /**
     * Replaces any earlier listener, since the row holds only one.
     */
    fun setListener(listener: ClickListener) {
        this.listener = listener
    }

    interface ClickListener {
        fun onButtonClick()
        fun onItemClick()
    }
}
