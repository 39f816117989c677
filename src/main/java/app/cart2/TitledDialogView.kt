/*
 * Rows accumulate through setHeader or addItem, and show then displays them. addItem is a
 * forwarding default, so an implementation writes only setHeader and callers can mix both names.
 */
package app.cart2

import app.ui.core.ViewHost

/**
 * A bottom sheet of titled rows (OptionsSheet): rows are added one by one, then the sheet is
 * shown; picking a row hands its title to the listener the sheet was built with.
 */
interface TitledDialogView : ViewHost {
    /** Appends a row: [icon] drawable, [iconColor] its tint and [textColorRes] the title's color. */
    fun setHeader(title: String, icon: Int? = null, iconColor: Int? = null, textColorRes: Int? = null)

    /** The same row as [setHeader], under the name the menus use. */
    fun addItem(title: String, icon: Int? = null, iconColor: Int? = null, textColor: Int? = null) =
        setHeader(title, icon, iconColor, textColor)

    fun show()
    fun dismiss()
}
