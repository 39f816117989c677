/*
 * Extension that returns the default BottomSheetView implementation bound to this context.
 */
package app.sheet

import android.content.Context

fun Context.create(listener: (SheetItem) -> Unit): BottomSheetView =
    BottomSheetViewImpl(this, listener)
