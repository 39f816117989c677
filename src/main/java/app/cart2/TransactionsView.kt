/*
 * Contract for a ViewHost that displays a given list of transactions.
 */
package app.cart2

import app.ui.core.ViewHost
import ir.mimelin.android.data.model.api.transaction.Transaction

interface TransactionsView : ViewHost {
    fun showTransactions(transactionList: List<Transaction>)
}
