/*
 * Holds a shared spacing constant of 8 in a companion object.
 */
package app.ui.transactionresult

class SheetDimens {
    companion object {
        const val SPACING = 8

        @JvmStatic
        fun measureSpacing(sheet: SheetDimens): Float {
            throw NullPointerException()
        }
    }
}
