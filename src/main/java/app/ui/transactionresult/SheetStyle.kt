/*
 * Exposes a style's sheet elevation through a companion function that delegates to a private
 * getter.
 */
package app.ui.transactionresult

class SheetStyle {

    private fun getSheetElevation(): Float = throw NullPointerException()

    companion object {
        fun sheetElevationOf(style: SheetStyle): Float = style.getSheetElevation()
    }
}
