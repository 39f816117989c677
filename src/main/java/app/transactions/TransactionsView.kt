/*
 * Contract for loading one page of transactions, with a map of boolean options, into a
 * TransactionListView.
 */
package app.transactions

import app.presenter.base.TransactionPresenter
import ui.transactions.TransactionListView

interface TransactionsView<V> : TransactionPresenter<V> where V : TransactionListView {
	fun loadTransactions(data: Map<String, Boolean>, page: Int)
}
