/*
 * Builds a single account row from XML attributes: a tinted icon, a label, and a bold value, each
 * text with its own colour. Everything except the value text is fixed at construction, and
 * setValue is the only later setter.
 */
package ir.mimelin.android.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import ir.mimelin.android.R
import app.deeplink.LayoutParamsFactory
import app.util.FontProvider
import app.util.setTextColorCompat

class MyAccountItemView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val iconView = ImageView(context)
    private val titleView = TextView(context)
    private val valueView = TextView(context)

    init {
        orientation = HORIZONTAL
        // Indices follow the R.styleable.MyAccountItemView array: 0 icon, 1 icon tint, 2 title, 3
        // title colour, 4 value, 5 value colour. All six are read before recycle.
        val typedArray = context.obtainStyledAttributes(
            attrs,
            R.styleable.MyAccountItemView,
            defStyleAttr, 0
        )

        iconView.setImageDrawable(
            ContextCompat.getDrawable(
                context,
                typedArray.getResourceId(0, 0)
            )
        )
        // setColorFilter(int) uses SRC_ATOP, so the icon's opaque pixels take on the attribute
        // colour.
        iconView.setColorFilter(typedArray.getColor(1, 0))

        titleView.text = typedArray.getString(2)
        titleView.textSize = 12f
        titleView.typeface = FontProvider.getRegularFont(context)
        titleView.setTextColorCompat(
            typedArray.getColor(
                3,
                0
            )
        )

        valueView.textSize = 12f
        valueView.typeface = FontProvider.getBoldFont(context)
        valueView.text = typedArray.getString(4)
        valueView.setTextColorCompat(
            typedArray.getColor(
                5,
                0
            )
        )

        typedArray.recycle()

        // Children are added as value, title, icon, so the row runs in that order along its layout
        // direction. In a left-to-right direction the icon ends up rightmost; in right-to-left it
        // comes first.
        addView(
            valueView, LayoutParamsFactory.createFrameParamsWithMargins(
                LayoutParamsFactory.wrapContent,
                LayoutParamsFactory.wrapContent, Gravity.CENTER_VERTICAL or Gravity.RIGHT,
                right = 4
            )
        )
        addView(
            titleView, LayoutParamsFactory.createFrameParamsWithMargins(
                LayoutParamsFactory.wrapContent,
                LayoutParamsFactory.wrapContent, Gravity.CENTER_VERTICAL or Gravity.RIGHT,
                right = 4
            )
        )

        addView(
            iconView, LayoutParamsFactory.createLinearParamsGravity(
                LayoutParamsFactory.wrapContent,
                LayoutParamsFactory.wrapContent, Gravity.CENTER_VERTICAL or Gravity.RIGHT
            )
        )
    }

    /**
     * Only the value text changes. The bold font and the colour taken from the attributes stay as
     * they are.
     */
    fun setValue(value: String) {
        valueView.text = value
    }

}
