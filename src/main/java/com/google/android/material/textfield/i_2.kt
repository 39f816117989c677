package com.google.android.material.textfield

import android.widget.TextView
import app.util.FontProvider

/**
 * The app's typeface presets for code-built text views: [a] bold (titles), [b] medium (body),
 * [c] regular (secondary lines).
 */
@Suppress("ClassName")
object i_2 {
    @JvmStatic
    fun a(view: TextView) {
        view.typeface = FontProvider.getBoldFont(view.context)
    }

    @JvmStatic
    fun b(view: TextView) {
        view.typeface = FontProvider.getMediumFont(view.context)
    }

    @JvmStatic
    fun c(view: TextView) {
        view.typeface = FontProvider.getRegularFont(view.context)
    }
}
