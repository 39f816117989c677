/*
 * Payment view contract that shows a transaction list and dynamic-charge results.
 */
package transaction2

import app.bill.DynamicChargesResponse
import app.inject.base.PaymentView
import ir.mimelin.android.data.model.api.transaction.Transaction

interface TransactionView : PaymentView {


    fun showTransactions(list: List<Transaction>)

    fun showResult(result: DynamicChargesResponse)
}
