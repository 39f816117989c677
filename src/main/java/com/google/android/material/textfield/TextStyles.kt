package com.google.android.material.textfield

import android.widget.TextView

/** Named text presets of the shop product cells. */
object TextStyles {
    /** Product titles: bold. */
    @JvmStatic
    fun applyTitleStyle(view: TextView) = FontPresets.applyBold(view)

    /** Small badges (discount, shipping): medium. */
    @JvmStatic
    fun applyBadgeStyle(view: TextView) = FontPresets.applyMedium(view)
}
