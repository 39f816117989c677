package app.ui.transactionresult

import android.content.Context

/**
 * Each call builds a new sheet; nothing is cached or shared.
 */
fun Context.actionBottomSheet(): ActionBottomSheetView {
    return ActionBottomSheet(this)
}
