/*
 * Only turns off font padding; this style changes nothing else on the view.
 */
package app.text

import android.widget.TextView

/**
 * The shared label text style: no extra font padding above and below the text.
 */
object ChipStyler {
    fun style(view: TextView) {
        view.includeFontPadding = false
    }
}
