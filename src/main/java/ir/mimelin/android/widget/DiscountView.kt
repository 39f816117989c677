/*
 * Styles a small text view as a discount badge with bold 10sp white text centred on the accent
 * colour, 6dp of side padding and 2dp of vertical padding; callers only set its text.
 */
package ir.mimelin.android.widget

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import app.util.FontProvider
import app.util.getColorCompat
import app.util.intDpToPxCeil
import ir.mimelin.android.R

/** The discount badge in the corner of [InsuranceDetailCell]: white text on the accent colour. */
class DiscountView(context: Context) : AppCompatTextView(context) {

    init {
        gravity = Gravity.CENTER
        textSize = 10f
        typeface = FontProvider.getBoldFont(context)
        setTextColor(Color.WHITE)
        setBackgroundColor(getColorCompat(context, R.color.accent))
        setPadding(intDpToPxCeil(6), intDpToPxCeil(2), intDpToPxCeil(6), intDpToPxCeil(2))
    }
}
