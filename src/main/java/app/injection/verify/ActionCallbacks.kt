package app.injection.verify

import app.inject.base.BaseViewCallbacks

/**
 * Callbacks for a confirm-or-dismiss action; each is expected to fire once per user choice.
 */
interface ActionCallbacks : BaseViewCallbacks {
    fun onConfirm()
    fun onDismiss()

    /** Shows the last-resort options once the second countdown has run out. */
    fun showResendButtons()

    /** Starts the countdown again. */
    fun resetTimer()
}
