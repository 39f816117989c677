/*
 * Screen contract for transactions: it shows a transaction list, a charges result, and the saved
 * and recent recipients along with the user's phone number.
 */
package ui.transaction2

import app.bill.DynamicChargesResponse
import app.inject.base.PaymentView
import app.invite.UserPhoneNumber
import ir.mimelin.android.data.model.api.transaction.Transaction

interface TransactionView : PaymentView {
    fun showTransactions(transactions: List<Transaction>)
    fun showResult(result: DynamicChargesResponse)
    fun showRecipients(
            saved: ArrayList<UserPhoneNumber>,
            recently: ArrayList<UserPhoneNumber>,
            userPhone: String
    )
}
