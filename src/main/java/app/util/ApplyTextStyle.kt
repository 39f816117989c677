/*
 * Changes only the view's typeface and font padding.
 */
package app.util

import android.widget.TextView

/**
 * The shared label look of code-built text views: the app's regular typeface without extra font
 * padding.
 */
fun TextView.applyTextStyle() {
    typeface = FontProvider.getRegularFont(context)
    // Drops the extra top and bottom font padding, so the view's height follows the font's line
    // metrics.
    includeFontPadding = false
}

/** [applyTextStyle] called with the view as argument. */
@JvmName("applyTextStyleOf")
fun applyTextStyle(view: TextView) = view.applyTextStyle()
