/*
 * Presenter contract for ShortcutsView screens that adds a handler for a tapped transaction and
 * its row position.
 */
package transaction.presenter

import app.presenter.base.MvpPresenter
import ir.mimelin.android.data.model.api.transaction.Transaction
import ui.shortcut.ShortcutsView

interface Presenter<V : ShortcutsView> : MvpPresenter<V> {
    fun onTransactionClick(transaction: Transaction, position: Int)
}
