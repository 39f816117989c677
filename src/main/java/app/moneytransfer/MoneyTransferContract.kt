/*
 * Declares what a money-transfer screen can ask of its presenter: loading cards, choosing a debit
 * card and starting a transfer.
 */
package app.moneytransfer

import app.inject.moneytransfer.TransferView
import app.presenter.base.TransactionPresenter
import data.model.MoneyTransferInitiateRequest
import ir.mimelin.android.data.database.repository.debitcard.DebitCard

interface MoneyTransferContract<V : TransferView> : TransactionPresenter<V> {
    fun setSelectedDebitCard(debitCard: DebitCard)

    fun loadCards()

    fun initiateTransfer(moneyTransferInitiateRequest: MoneyTransferInitiateRequest)
}
