/*
 * View callbacks for shortcut transactions: one shows the list, the other reports a removed
 * position.
 */
package ui.shortcut

import app.inject.base.PaymentView
import ir.mimelin.android.data.model.api.transaction.Transaction

interface ShortcutsView : PaymentView {
    fun onItemRemoved(position: Int)
    fun showShortcuts(shortcuts: ArrayList<Transaction>)
}
