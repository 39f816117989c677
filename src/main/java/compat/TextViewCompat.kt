package compat

import android.view.View
import android.widget.TextView

/** Lays the text out by the locale's direction, starting at the view's start edge. */
fun TextView.setCompat() {
    textDirection = View.TEXT_DIRECTION_LOCALE
    textAlignment = View.TEXT_ALIGNMENT_VIEW_START
}
