/*
 * Margin setters that do nothing when the view has no layout params or ones without margins;
 * assigning layoutParams again makes the view request a new layout.
 */
package views

import android.view.View
import android.view.ViewGroup

/** Sets the left margin (px) of a view whose layout params carry margins. */
fun View.setLeftMargin(px: Int) {
    (layoutParams as? ViewGroup.MarginLayoutParams)?.let {
        it.leftMargin = px
        layoutParams = it
    }
}

/** Sets the right margin (px) of a view whose layout params carry margins. */
fun View.setRightMargin(px: Int) {
    (layoutParams as? ViewGroup.MarginLayoutParams)?.let {
        it.rightMargin = px
        layoutParams = it
    }
}
