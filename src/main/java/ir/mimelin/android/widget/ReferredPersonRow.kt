/*
 * Shows one referred person as a vertical stack of a phone number, a joined-at line in lighter
 * text and a divider, all created once in init and filled in by setData.
 */
package ir.mimelin.android.widget

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.ContextCompat
import app.deeplink.LayoutParamsFactory
import app.util.FontProvider
import app.util.intDpToPxCeil
import app.view.tree.TextViewUtils
import ir.mimelin.android.R

@StabilityInferred(parameters = 0)
class ReferredPersonRow(context: Context) : LinearLayout(context) {

    private val phoneView: TextView

    private val joinedAtView: TextView

    private val dividerView: ImageView

    init {
        orientation = VERTICAL

        // Both text lines share the medium font and 12sp size; they differ only in color and top
        // margin.
        phoneView = TextView(context).apply {
            typeface = FontProvider.getMediumFont(context)
            TextViewUtils.applyTextColor(this, ContextCompat.getColor(context, R.color.darkText))
            textSize = 12f
            layoutParams = LayoutParamsFactory.createLinearParamsFull(
                LayoutParamsFactory.WRAP_CONTENT,
                LayoutParamsFactory.WRAP_CONTENT,
                21,
                top = 15,
                right = 16
            )
        }
        addView(phoneView)

        joinedAtView = TextView(context).apply {
            typeface = FontProvider.getMediumFont(context)
            TextViewUtils.applyTextColor(this, ContextCompat.getColor(context, R.color.lightText))
            textSize = 12f
            layoutParams = LayoutParamsFactory.createLinearParamsFull(
                LayoutParamsFactory.WRAP_CONTENT,
                LayoutParamsFactory.WRAP_CONTENT,
                21,
                top = 6,
                right = 16
            )
        }
        addView(joinedAtView)

        // An image one unit high, stretched across the width with FIT_XY, forms the line between
        // rows.
        dividerView = ImageView(context).apply {
            layoutParams = LayoutParamsFactory.createLinearParamsFull(
                LayoutParamsFactory.MATCH_PARENT,
                1,
                17,
                left = 14,
                top = 10,
                right = 14
            )
            setImageDrawable(ContextCompat.getDrawable(context, R.drawable.divider_dark))
            scaleType = ImageView.ScaleType.FIT_XY
        }
        addView(dividerView)
    }

    /**
     * Sets both texts on every call. Without a divider, the divider view is removed and the
     * joined-at line gets a 10dp bottom margin instead. Nothing in this class re-adds the divider,
     * so a row that lost it stays without one even after a later call with hasDivider true.
     */
    fun setData(phone: String, joinedAt: String, hasDivider: Boolean) {
        phoneView.text = phone
        joinedAtView.text = joinedAt

        if (!hasDivider) {
            removeView(dividerView)
            (joinedAtView.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin = intDpToPxCeil(10)
        }
    }

}
