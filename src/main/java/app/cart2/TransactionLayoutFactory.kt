/*
 * Returns a TransactionsView2 built on this context with the given transaction click listener.
 */
package app.cart2

import android.content.Context
import ir.mimelin.android.data.model.api.transaction.Transaction

fun Context.createTransactionView(clickListener: (Transaction) -> Unit): TransactionsView {
    return TransactionsView2(this, clickListener)
}
