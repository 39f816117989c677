/*
 * Paints the toolbar's background with the given colour int, used as is, with no resource lookup.
 */
package viewutils

import androidx.appcompat.widget.Toolbar

/**
 * Gives a title bar the colour of the list it heads (a charity list's primary colour, as an
 * ARGB int); its title and icons are white on it.
 */
fun applyTitleColor(toolbar: Toolbar, color: Int) {
    toolbar.setBackgroundColor(color)
}
