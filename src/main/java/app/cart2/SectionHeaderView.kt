/*
 * Shows one section title in a right-to-left ConstraintLayout, with an optional tinted icon beside
 * it. The text view is built once, and setHeader replaces its text and icon on every call.
 */
package app.cart2

import android.content.Context
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import androidx.core.content.ContextCompat
import app.util.FontProvider
import app.util.getColorCompat
import ir.mimelin.android.R
import splitties.dimensions.dip
import splitties.resources.color
import splitties.views.dsl.constraintlayout.constraintLayout
import splitties.views.dsl.constraintlayout.lParams
import splitties.views.dsl.constraintlayout.startOfParent
import splitties.views.dsl.core.textView
import splitties.views.dsl.core.wrapContent

class SectionHeaderView(override val ctx: Context) : RowView {

    val titleView = textView {
        typeface = FontProvider.getBoldFont(ctx)
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
        setTextColor(color(R.color.text_black))
        gravity = Gravity.CENTER_VERTICAL
        compoundDrawablePadding = dip(12)
    }

    override val root = constraintLayout {
        layoutDirection = View.LAYOUT_DIRECTION_RTL

        addView(titleView, lParams(wrapContent, wrapContent) {
            val marginInDp = dip(16)
            // Set the margin
            startOfParent(margin = marginInDp)
        })
    }

    /**
     * All three arguments are resource ids, not a drawable or a color int; each is resolved
     * through ctx.
     */
    override fun setHeader(
        titleRes: Int,
        iconTitle: Int,
        iconColor: Int,
    ) {
        titleView.text = ctx.getString(titleRes)
        // The icon goes in the absolute right slot, not start or end, so the RTL direction does
        // not move it. If getDrawable returns null, only the text shows. The 12 dp
        // compoundDrawablePadding separates the icon from the text.
        titleView.setCompoundDrawablesWithIntrinsicBounds(
            null,
            null,
            ContextCompat.getDrawable(ctx, iconTitle)?.apply {
                setTint(ctx.getColorCompat(iconColor))
            },
            null
        )
    }
}
