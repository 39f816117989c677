/*
 * Contract for an accept-or-cancel sheet: texts and callbacks are set first, then show and dismiss
 * control visibility.
 */
package app.ui.transactionresult

import app.ui.core.ViewHost

interface ActionBottomSheetView : ViewHost {
    fun dismiss()
    fun setTexts(
        title: String,
        description: String,
        titleBtnAccept: String,
        titleBtnCancel: String
    )

    fun show()
    fun setClickListeners(
        onBtnAcceptListener: () -> Unit,
        onBtnCancelListener: () -> Unit
    )
}
