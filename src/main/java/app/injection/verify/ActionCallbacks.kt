package app.injection.verify

import app.inject.base.BaseViewCallbacks

/**
 * Callbacks for a confirm-or-dismiss action; each is expected to fire once per user choice.
 */
interface ActionCallbacks : BaseViewCallbacks {
    fun onConfirm()
    fun onDismiss()
}
