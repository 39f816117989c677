/*
 * Contract for a bottom sheet listing SheetItem options.
 */
package app.sheet

import splitties.views.dsl.core.Ui

interface BottomSheetView : Ui {

    fun show()

    fun hide()

    fun setItems(data: List<SheetItem>)
}
