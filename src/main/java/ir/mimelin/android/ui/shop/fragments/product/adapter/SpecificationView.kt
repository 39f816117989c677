/*
 * Shows one specification row: a small rounded dot, a "title: value" text and an optional divider
 * along the bottom. The ConstraintLayout is set to RTL. The dot is tied to the text's bottom edge.
 * An invisible 8dp spacer below the text fixes the row height, and the divider sits on the bottom
 * edge. setValue fills the text and toggles the divider, and it can be called again to rebind the
 * row.
 */
package ir.mimelin.android.ui.shop.fragments.product.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.text.Html
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import ir.mimelin.android.R
import splitties.dimensions.dip
import splitties.resources.color
import splitties.views.dsl.constraintlayout.bottomOfParent
import splitties.views.dsl.constraintlayout.bottomToBottomOf
import splitties.views.dsl.constraintlayout.endOfParent
import splitties.views.dsl.constraintlayout.lParams
import splitties.views.dsl.constraintlayout.startOfParent
import splitties.views.dsl.constraintlayout.topOfParent
import splitties.views.dsl.constraintlayout.topToBottomOf
import splitties.views.dsl.core.matchParent
import splitties.views.dsl.core.textView
import splitties.views.dsl.core.view
import splitties.views.dsl.core.wrapContent
import app.ui.createDividerView
import app.util.AppHelpers
import app.util.getDividerHeight
import app.util.getMediumFont
import app.util.getRegularFont
import app.util.setVisibleOrGone

class SpecificationView(context: Context) : ConstraintLayout(context) {

    private val valueView: TextView = textView {
        setTextColor(color(R.color.text_color5))
        textSize = 12f
        typeface = context.getRegularFont()
        textAlignment = View.TEXT_ALIGNMENT_VIEW_START
        // Right gravity with RTL text direction keeps the text on the right side, matching the
        // row's RTL layout.
        gravity = Gravity.RIGHT
        textDirection = View.TEXT_DIRECTION_RTL
    }

    private val dividerView: View = createDividerView(context).apply {
        setBackgroundResource(R.color.textHintColor2)
    }

    init {
        layoutDirection = LAYOUT_DIRECTION_RTL
        // Only the top padding changes, to 8dp; the other three paddings keep their current
        // values.
        setPadding(paddingLeft, dip(8), paddingRight, paddingBottom)
        val dotView = view<View> {
            background = GradientDrawable().apply {
                cornerRadius = dip(12f)
                setColor(Color.parseColor("#C4C4C4"))
            }

        }
        // The dot's top is tied to the parent and its bottom to the bottom of valueView, so the
        // dot is centered on the text block. For multi-line text it sits at the block's middle
        // rather than beside the first line.
        addView(dotView, lParams(dip(8), dip(4)) {
            startOfParent(dip(16))
            topOfParent()
            bottomToBottomOf(valueView)
        })

        // MATCH_CONSTRAINT stretches the text between a 34dp start margin and a 16dp end margin,
        // leaving room for the dot at 16dp.
        addView(valueView, lParams(ConstraintLayout.LayoutParams.MATCH_CONSTRAINT, wrapContent) {
            topOfParent()
            startOfParent(dip(34))
            endOfParent(dip(16))
        })

        val guideline = view<View>()

        // The spacer runs from the bottom of the text to the bottom of the parent. This makes the
        // row height equal the text height plus 8dp, and the divider sits inside that gap.
        addView(guideline, lParams(matchParent, dip(8)) {
            startOfParent()
            topToBottomOf(valueView)
            bottomOfParent()
        })
        addView(dividerView, lParams(ConstraintLayout.LayoutParams.MATCH_CONSTRAINT, context.getDividerHeight()) {
            bottomOfParent()
            startOfParent(dip(28))
            endOfParent()
        })
    }

    fun setValue(title: String, value: String, hasDivider: Boolean) {
        // The value is parsed as HTML and flattened with toString, so markup is dropped and only
        // plain text remains. For example, title "Weight" with value "<b>2</b> kg" gives "Weight:
        // 2 kg". API 24 and above use FROM_HTML_MODE_LEGACY, and older versions use the
        // single-argument overload.
        valueView.text = AppHelpers.buildStartAlignedSpannable(
            "$title:  ",
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                Html.fromHtml(value, Html.FROM_HTML_MODE_LEGACY).toString() else
                Html.fromHtml(value).toString(),
            ContextCompat.getColor(context, R.color.text_color5),
            ContextCompat.getColor(context, R.color.textColor),
            context.getRegularFont(),
            context.getMediumFont(),
            12f,
            12f
        )
        // Whether the divider shows depends only on hasDivider, so each bind must pass it again.
        dividerView.setVisibleOrGone(hasDivider)
    }
}
