/*
 * Reads four colours from the CustomTabLayout styleable, falling back to app colours when an
 * attribute is absent. The initializer applies them once as the tab bar background, the indicator
 * colour and the unselected and selected text colours.
 */
package ir.mimelin.android.widget

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import app.util.getColorCompat
import com.google.android.material.tabs.TabLayout
import ir.mimelin.android.R

class CustomTabLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : TabLayout(context, attrs, defStyleAttr) {

    init {
        val typedArray = context.obtainStyledAttributes(
            attrs,
            R.styleable.CustomTabLayout,
            defStyleAttr, 0
        )
        // Attribute indices within R.styleable.CustomTabLayout
        val bgColor =
            typedArray.getColor(0, getColorCompat(context, R.color.light_gray_5b))
        val tabIndicatorColor = typedArray.getColor(
            1, getColorCompat(context, R.color.dark_p))
        // Index 3 feeds the selected text colour and index 2 the unselected one, so the two reads
        // are not in index order.
        val tabSelectedColor = typedArray.getColor(
            3,getColorCompat(context,R.color.dark_p))
        val defaultTabTextColor = typedArray.getColor(
            2, getColorCompat(context, R.color.blue_text))
        typedArray.recycle()
        background = ColorDrawable(bgColor)
        setSelectedTabIndicatorColor(tabIndicatorColor)
        setTabTextColors(defaultTabTextColor, tabSelectedColor)
    }
}
