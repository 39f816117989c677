/*
 * Contract for a section header view with a title and a coloured icon.
 */
package app.cart2

import app.ui.core.ViewHost

interface RowView : ViewHost {
    fun setHeader(titleRes: Int, iconTitle: Int, iconColor: Int)
}
