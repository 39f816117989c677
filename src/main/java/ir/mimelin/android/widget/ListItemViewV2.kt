/*
 * Builds a fixed list row in code: a right-hand icon, a small title above a larger single-line
 * subtitle, an optional left icon and an optional bottom divider. The init block adds the four
 * children and then wires them with successive ConstraintSet passes. Each pass clones the
 * constraints already applied, so earlier connections survive unless a later pass replaces them.
 * setValues fills the texts, shows or hides both icons and stores the divider flag, which
 * dispatchDraw reads on each draw. Clicks on the left icon go to whatever listener is in
 * mLeftIconClickListener when the click happens.
 */
package ir.mimelin.android.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.ConstraintSet.BOTTOM
import androidx.constraintlayout.widget.ConstraintSet.LEFT
import androidx.constraintlayout.widget.ConstraintSet.RIGHT
import androidx.constraintlayout.widget.ConstraintSet.TOP
import app.util.FontProvider
import app.util.dpToPx
import app.util.dpToPxCeil
import app.util.getColorCompat
import app.util.getDrawableOrNull

class ListItemViewV2(context: Context) : ConstraintLayout(context) {

    private val iconView = ImageView(context).apply {
        // Fixed child ids 2 to 5 let the ConstraintSet calls below refer to each child. They only
        // have to differ from one another and from the layout's own id, 1.
        id = 2
        scaleType = ImageView.ScaleType.FIT_CENTER
    }
    private val titleView = TextView(context).apply {
        id = 3
        typeface = FontProvider.getRegularFont(context)
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
        setTextColor(getColorCompat(context, 2131099793))
        gravity = Gravity.RIGHT
    }
    private val subtitleView = TextView(context).apply {
        id = 4
        typeface = FontProvider.getRegularFont(context)
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        setTextColor(getColorCompat(context, 2131099795))
        gravity = Gravity.RIGHT
        isSingleLine = true
    }

    private val leftIconView = ImageView(context).apply {
        id = 5
        scaleType = ImageView.ScaleType.FIT_CENTER
        // The listener field is read only when the click happens, so it can be assigned or cleared
        // after construction. While it is null the click does nothing.
        setOnClickListener {
            mLeftIconClickListener?.onIconClick()
        }
    }

    private val dividerPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = getColorCompat(context, 2131099784)
        style = Paint.Style.STROKE
        // The stroke is centred on the drawn line, so a 1 dp stroke placed 1 dp above the bottom
        // covers about 0.5 dp to 1.5 dp above the bottom edge.
        strokeWidth = 1.dpToPx().toFloat()
    }

    private var showDivider = false
    var mLeftIconClickListener: OnIconClickListener? = null

    interface OnIconClickListener {
        fun onIconClick()
    }

    init {
        minimumHeight = 56.dpToPxCeil()
        // Inside the ConstraintSet blocks below, id resolves to this layout's own id, which they
        // use as the parent anchor. It therefore has to be set before they run.
        id = 1
        addView(iconView, LayoutParams(24.dpToPxCeil(), 24.dpToPxCeil()))
        addView(
            titleView,
            LayoutParams(LayoutParams.MATCH_CONSTRAINT, LayoutParams.WRAP_CONTENT)
        )
        addView(
            subtitleView,
            LayoutParams(LayoutParams.MATCH_CONSTRAINT, LayoutParams.WRAP_CONTENT)
        )
        addView(leftIconView, LayoutParams(24.dpToPxCeil(), 24.dpToPxCeil()))

        // Children must already be added here, because clone copies the constraints of the views
        // present at that moment. The subtitle shares the title's right edge and sits directly
        // below it.
        ConstraintSet().apply {
            clone(this@ListItemViewV2)
            connect(subtitleView.id, RIGHT, titleView.id, RIGHT, 0)
            connect(subtitleView.id, TOP, titleView.id, BOTTOM, 0)
            connect(subtitleView.id, LEFT, id, LEFT, 16.dpToPxCeil())
            connect(subtitleView.id, BOTTOM, id, BOTTOM, 0)
            applyTo(this@ListItemViewV2)
        }
        ConstraintSet().apply {
            clone(this@ListItemViewV2)
            connect(titleView.id, TOP, id, TOP)
            // The title's right edge sits 16 dp left of the icon. When setValues makes the icon
            // GONE, ConstraintLayout resolves it as a zero-size point, and the title still anchors
            // to it.
            connect(titleView.id, RIGHT, iconView.id, LEFT, 16.dpToPxCeil())
            connect(titleView.id, LEFT, id, LEFT, 16.dpToPxCeil())
            applyTo(this@ListItemViewV2)
        }
        ConstraintSet().apply {
            clone(this@ListItemViewV2)
            // Tying both top and bottom to the parent centres the 24 dp icon vertically in the
            // row.
            connect(iconView.id, RIGHT, id, RIGHT, 16.dpToPxCeil())
            connect(iconView.id, TOP, id, TOP)
            connect(iconView.id, BOTTOM, id, BOTTOM)
            applyTo(this@ListItemViewV2)
        }
        ConstraintSet().apply {
            clone(this@ListItemViewV2)
            connect(leftIconView.id, LEFT, id, LEFT, 16.dpToPxCeil())
            // The bottom is also tied to the parent, so the left icon is centred in the space
            // below the 24 dp top margin. It therefore sits lower than the right icon.
            connect(leftIconView.id, TOP, id, TOP, 24.dpToPxCeil())
            connect(leftIconView.id, BOTTOM, id, BOTTOM)
            applyTo(this@ListItemViewV2)
        }
        // This pass runs last and adds the title-bottom to subtitle-top link. Together with the
        // links made above, that turns the two texts into a vertical chain, and CHAIN_SPREAD
        // shares any spare height of the 56 dp minimum among the gaps.
        ConstraintSet().apply {
            clone(this@ListItemViewV2)
            createVerticalChain(
                id, TOP, id, BOTTOM, intArrayOf(titleView.id, subtitleView.id), null,
                ConstraintSet.CHAIN_SPREAD
            )
            applyTo(this@ListItemViewV2)
        }
    }

    override fun dispatchDraw(canvas: Canvas) {
        // The line is drawn before super.dispatchDraw, so children paint over it where they
        // overlap. Example: if 1 dp is 3 px and the row measures 168 px tall, the line runs across
        // the full width at y = 165.
        if (showDivider)
            canvas?.drawLine(
                0f,
                measuredHeight - 1.dpToPx().toFloat(),
                measuredWidth.toFloat(),
                measuredHeight - 1.dpToPx().toFloat(),
                dividerPaint
            )
        super.dispatchDraw(canvas)
    }

    fun setValues(
        title: CharSequence,
        subtitle: CharSequence,
        @DrawableRes icon: Int = -1,
        needDivider: Boolean = false,
        @DrawableRes leftIcon: Int = -1
    ) {
        titleView.text = title
        subtitleView.text = subtitle
        showDivider = needDivider

        // -1 is the "no icon" value used by the defaults. Any other value is loaded and shown,
        // while -1 sets GONE so the icon takes no space.
        if (icon != -1) {
            iconView.visibility = View.VISIBLE
            iconView.setImageDrawable(context.getDrawableOrNull(icon))
        } else
            iconView.visibility = View.GONE

        if (leftIcon != -1){
            leftIconView.visibility = View.VISIBLE
            leftIconView.setImageDrawable(context.getDrawableOrNull(leftIcon))
        } else
            leftIconView.visibility = View.GONE
    }

    fun setIconColor(@ColorRes iconColor: Int){
        // ImageView.setColorFilter(int) tints with SRC_ATOP, so the colour replaces the drawable's
        // colours wherever it is opaque.
        iconView.setColorFilter(getColorCompat(context, iconColor))
    }

    fun setLeftIconColor(@ColorRes iconColor: Int){
        leftIconView.setColorFilter(getColorCompat(context, iconColor))
    }

    /**
     * Only the subtitle is affected. It starts out single-line from its initializer, and the
     * title's line mode never changes.
     */
    fun setSingleLine(isSingle: Boolean){
        subtitleView.isSingleLine = isSingle
    }
}
