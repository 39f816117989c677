/*
 * Shows a bordered row that pairs a title with an amount in toman. The layout runs right to left:
 * a weighted title on the start side and the value on the end side. setValue is the only way to
 * change the amount, and init calls it with 0 so the row shows zero until a real value arrives.
 */
package ir.mimelin.android.ui.shop.fragments.product

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.Gravity
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import ir.mimelin.android.R
import splitties.dimensions.dip
import splitties.views.dsl.core.textView
import splitties.views.dsl.core.wrapContent
import app.util.AppHelpers
import app.util.getBoldFont
import app.util.getColorCompat
import app.util.getMediumFont
import app.util.getRegularFont

@SuppressLint("ViewConstructor")
class ProfitLayout(context: Context, titleText: String) : LinearLayout(context) {

    /**
     * Holds the formatted amount. setValue replaces its whole text on each call.
     */
    private val valueView = textView()

    init {
        orientation = HORIZONTAL
        layoutDirection = LAYOUT_DIRECTION_RTL
        // Draws the row's outline as a 1dp red stroke with 8dp rounded corners.
        background = GradientDrawable().apply {
            setStroke(dip(1), context.getColorCompat(R.color.red))
            cornerRadius = dip(8f)
        }

        addView(
            textView {
                text = titleText
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
                typeface = context.getBoldFont()
                setTextColor(Color.parseColor("#99000000"))
            },
            LinearLayout.LayoutParams(0, wrapContent).apply {
                weight = 1f
                marginStart = dip(12)
                topMargin = dip(8)
                bottomMargin = topMargin
                gravity = Gravity.CENTER_VERTICAL
            })

        addView(valueView, LinearLayout.LayoutParams(wrapContent, wrapContent).apply {
            marginEnd = dip(8)
            gravity = Gravity.CENTER_VERTICAL
        })

        setValue(0)
    }

    fun setValue(value: Long) {
        // Formats the number with AppHelpers.formatNumber and appends the toman label. The number
        // is 14sp medium red, and the label is 10sp regular.
        valueView.text = AppHelpers.buildStartAlignedSpannable(
            AppHelpers.formatNumber(value),
            context.getString(R.string.toman),
            ContextCompat.getColor(context, R.color.red),
            ContextCompat.getColor(context, R.color.textColor2),
            context.getMediumFont(),
            context.getRegularFont(),
            14f,
            10f
        )
    }
}
