package ir.mimelin.android.widget

import android.content.Context
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import app.util.FontProvider
import app.util.getColorCompat
import app.util.intDpToPxCeil
import ir.mimelin.android.R

/**
 * The "more" button of [MottoBannerView]: a clickable label (set with setText) with an arrow on
 * its left.
 */
class LeftArrowButton(context: Context) : AppCompatTextView(context) {

    init {
        gravity = Gravity.CENTER_VERTICAL
        isClickable = true
        isFocusable = true
        textSize = 12f
        typeface = FontProvider.getMediumFont(context)
        setTextColor(getColorCompat(context, R.color.colorPrimary))
        compoundDrawablePadding = intDpToPxCeil(4)
        setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_arrow_left, 0, 0, 0)
    }
}
