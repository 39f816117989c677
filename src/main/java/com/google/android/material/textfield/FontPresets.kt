package com.google.android.material.textfield

import android.widget.TextView
import app.util.FontProvider

/**
 * The app's typeface presets for code-built text views: [applyBold] (titles), [applyMedium] (body),
 * [applyRegular] (secondary lines).
 */
object FontPresets {
    @JvmStatic
    fun applyBold(view: TextView) {
        view.typeface = FontProvider.getBoldFont(view.context)
    }

    @JvmStatic
    fun applyMedium(view: TextView) {
        view.typeface = FontProvider.getMediumFont(view.context)
    }

    @JvmStatic
    fun applyRegular(view: TextView) {
        view.typeface = FontProvider.getRegularFont(view.context)
    }
}
