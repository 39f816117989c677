/*
 * Extension that tints a view's background by resolving a colour resource against the view's own
 * context.
 */
package style

import android.content.res.ColorStateList
import android.view.View
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

/** Tints the view's background with the colour resource [color]. */
fun View.setBackNew(@ColorRes color: Int) {
    backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(context, color))
}
