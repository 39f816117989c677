package app.ui.transactionresult

import android.content.Context

/**
 * Each call builds a new sheet; nothing is cached or shared.
 */
fun Context.actionBottomSheet(): ActionBottomSheetView {
    return ActionBottomSheet(this)
}

/** [Context.actionBottomSheet] called with the context as argument. */
@JvmName("actionBottomSheetOf")
fun actionBottomSheet(context: Context): ActionBottomSheetView = context.actionBottomSheet()
