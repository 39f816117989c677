/*
 * Presenter contract for the transactions list; it adds filterTransactions, which takes the
 * transaction type to keep.
 */
package app.transactions2

import app.injection.payment.TransactionListener
import app.presenter.base.TransactionPresenter

interface TransactionsContract<V : TransactionListener> : TransactionPresenter<V> {
    fun filterTransactions(transactionType: String)
}
