/*
 * A write-only extension property: reading it throws, writing resolves the colour resource and
 * sets it as one tint for every state.
 */
package views

import android.content.res.ColorStateList
import android.view.View
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

/** Tints the view's background with the colour resource it is set to; meant to be set only. */
var View.backgroundTintRes: Int
    @Deprecated("write only") get() = throw UnsupportedOperationException("No getter")
    set(@ColorRes value) {
        backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(context, value))
    }
