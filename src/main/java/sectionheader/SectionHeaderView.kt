/*
 * Builds the section header row in code, laid out right to left: a bold single-line title that
 * takes all free width, and a show-all label sized to its text. setHeader switches between real
 * text and a grey skeleton bar, recolours the label and sets the click action. showMore toggles
 * the label.
 */
package sectionheader

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import api.shop.response.ShopType
import app.util.FontProvider
import ir.mimelin.android.R
import splitties.dimensions.dip

internal class SectionHeaderView(override val ctx: Context, productType: ShopType) : SectionHeader {

    // Charity sections use the charity blue; the other shop types the app's primary colour.
    private val defaultColor = ContextCompat.getColor(
        ctx, if (productType == ShopType.CHARITY) R.color.blue10 else R.color.colorPrimary
    )

    private val titleView = TextView(ctx).apply {
        textSize = 14f
        typeface = FontProvider.getBoldFont(ctx)
        setTextColor(ContextCompat.getColor(ctx, R.color.colorPrimaryText))
        isSingleLine = true
        ellipsize = TextUtils.TruncateAt.END
    }

    private val moreView = TextView(ctx).apply {
        textSize = 12f
        typeface = FontProvider.getMediumFont(ctx)
        setText(R.string.show_all)
        setTextColor(defaultColor)
    }

    override val root: LinearLayout = LinearLayout(ctx).apply {
        orientation = LinearLayout.HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        layoutDirection = View.LAYOUT_DIRECTION_RTL
        setPadding(0, dip(8), 0, dip(8))
        // Width 0 with weight 1 gives the title all the width the label leaves. The skeleton's
        // grey bar therefore spans that space, and a long title is cut with an ellipsis before it
        // reaches the label.
        addView(titleView, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
        addView(moreView, LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT))
    }

    override fun setHeader(title: String, isSkeleton: Boolean, icon: Int?, onMoreClickListener: () -> Unit) {
        if (isSkeleton) {
            titleView.text = ""
            titleView.setBackgroundColor(Color.LTGRAY)
        } else {
            titleView.text = title
            // Clearing the background removes the grey bar left by an earlier skeleton call when
            // the same header is reused.
            titleView.background = null
        }
        moreView.setTextColor(icon ?: defaultColor)
        // The listener sits on the whole row, not just the label, and each call replaces the
        // previous one.
        root.setOnClickListener { onMoreClickListener() }
    }

    override fun showMore(visible: Boolean) {
        moreView.visibility = if (visible) View.VISIBLE else View.GONE
    }
}
