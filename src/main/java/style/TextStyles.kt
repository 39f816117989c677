/*
 * Applies the shared label look: centring via gravity, and the primary text colour resolved from
 * the label's context.
 */
package style

import android.view.Gravity
import android.widget.TextView
import androidx.core.content.ContextCompat
import ir.mimelin.android.R

/** The default look of a small label under an item's icon: centred, in the primary text colour. */
fun TextView.applyDefaultStyle() {
    gravity = Gravity.CENTER
    setTextColor(ContextCompat.getColor(context, R.color.textColorPrimary))
}
