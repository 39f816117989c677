/*
 * A text view styled in code as a small badge: white 10sp centered text on a solid oval fill, with
 * the label fixed at construction.
 */
package ir.mimelin.android.ui.shop.fragments.product

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView

/** A round badge with a share of the profit, such as "۳۰٪", beside the profit it names. */
class PercentageTextView(context: Context, label: String) : AppCompatTextView(context) {

    init {
        text = label
        textSize = 10f
        gravity = Gravity.CENTER
        setTextColor(Color.WHITE)
        // An OVAL drawable fills the view's bounds, so it is a circle only when the caller gives
        // the view equal width and height.
        background = GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setColor(Color.parseColor("#085C39"))
        }
    }
}
