/*
 * Declares a hosted row that shows a titled value, with optional color resources for the title,
 * the value and the long value.
 */
package app.cart2

import androidx.annotation.ColorRes
import app.ui.core.ViewHost

interface ItemCardView : ViewHost {

    fun setValue(title: Int, value: String, hasLongInfoValue: Boolean, isPriceFormat: Boolean)

    fun setColors(
        @ColorRes colorTitleRes: Int?,
        @ColorRes colorValueRes: Int?,
        @ColorRes colorLongValueRes: Int?
    )
}
