/*
 * Shows one result row: a phone number with a status icon on its end side, an optional reason
 * label beside it, and a divider underneath, stacked vertically. The reason label and the phone
 * view are built as fields, placed into a horizontal row in init, and followed by a DividerView.
 * setImage picks the status icon and fills the texts, and hideDivider hides the divider.
 */
package ir.mimelin.android.widget

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import compat.setCompat
import ir.mimelin.android.R
import app.deeplink.LayoutParamsFactory
import splitties.resources.color
import splitties.views.dsl.core.horizontalLayout
import splitties.views.dsl.core.textView
import app.util.FontProvider
import app.util.getContextColor
import app.util.intDpToPxCeil

class PreregisteredResultItem @JvmOverloads constructor(
    context: Context
) : LinearLayout(
    context,
) {

    /**
     * The phone text is right-aligned, with 20 dp between it and its compound drawable.
     */
    private val phoneView: HSTextView = HSTextView(
        context = context,
        typefaceOrStyle = 2131296263,
        textSize = 16f,
        textColor = R.color.secondaryTextColor,
    ).apply {
        gravity = Gravity.RIGHT
        compoundDrawablePadding = 20.intDpToPxCeil
        setBackgroundColor(getContextColor(R.color.statusBarColor))
    }

    /**
     * The splitties builder creates the TextView here but does not attach it; init places it in
     * the row.
     */
    private val reasonView: TextView = textView {
        typeface = FontProvider.getRegularFont(context)
        textSize = 12f
        setTextColor(color(2131099822))
        gravity = Gravity.CENTER_VERTICAL
        setCompat()
    }
    /**
     * Assigned in init after the row is added, so it is always the last child.
     */
    private val dividerView: DividerView

    init {
        // Vertical, so the phone row stacks above the divider.
        orientation = VERTICAL

        // The reason label comes first at its natural width, and the phone view takes the rest of
        // the width through weight 1.
        val rowLayout = horizontalLayout {
            addView(
                reasonView,
                LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                ).apply {
                    // Converts 16 dp to pixels by hand and truncates: at density 2.625 that gives
                    // 42 px.
                    val margin = (16 * this@horizontalLayout.context.resources.displayMetrics.density).toInt()
                    leftMargin = margin
                    rightMargin = margin
                    gravity = Gravity.CENTER_VERTICAL
                },
            )
            addView(
                phoneView,
                LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                    weight = 1f
                    val margin = (20 * this@horizontalLayout.context.resources.displayMetrics.density).toInt()
                    leftMargin = margin
                    rightMargin = margin
                },
            )
        }
        addView(
            rowLayout,
            LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT),
        )
        setBackgroundColor(getContextColor(R.color.statusBarColor))
        dividerView = DividerView(context)
        // The divider spans the full width below the row, with a right margin passed through
        // LayoutParamsFactory.
        addView(
            dividerView,
            LayoutParamsFactory.createLinearParamsGravityMargins(
                LayoutParamsFactory.matchParent,
                LayoutParamsFactory.wrapContent,
                0,
                rightMargin = 20,
            ),
        )
        layoutParams = ViewGroup.LayoutParams(LayoutParamsFactory.matchParent, LayoutParamsFactory.wrapContent)
        // Adds 16 dp of padding at the top and bottom and keeps the current left and right
        // padding.
        val verticalPadding = (16 * this.context.resources.displayMetrics.density).toInt()
        setPadding(paddingLeft, verticalPadding, paddingRight, verticalPadding)
    }

    /**
     * status chooses which drawable goes at the end side of the phone text, and the phone number
     * is set in both cases. The reason is written only when status is false and reason is
     * non-null; otherwise reasonView keeps whatever text it already had.
     */
    fun setImage(status: Boolean, phone: String, reason: String? = null) {
        if (status) {
            phoneView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                null, null, ContextCompat.getDrawable(context, 2131231157),
                null
            )
            phoneView.text = phone
        } else {
            phoneView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                null, null, ContextCompat.getDrawable(context, 2131231253),
                null
            )
            phoneView.text = phone
            reason?.let { reasonView.text = it }
        }
    }

    /**
     * INVISIBLE keeps the divider's height, so the row's size does not change.
     */
    fun hideDivider() {
        dividerView.visibility = View.INVISIBLE
    }

}
