/*
 * View callback contract that adds one hook receiving a list of loaded transactions.
 */
package app.injection.payment

import app.inject.base.BaseViewCallbacks
import ir.mimelin.android.data.model.api.transaction.Transaction

interface TransactionListener : BaseViewCallbacks {
    fun onTransactionsLoaded(transactions: List<Transaction>)
}
