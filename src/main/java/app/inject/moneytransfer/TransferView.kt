/*
 * Callbacks the money transfer screen receives: the transfer initiation result, the saved cards
 * and the available banks.
 */
package app.inject.moneytransfer

import app.inject.base.PaymentView
import data.model.AvailableBankResponse
import data.model.MoneyTransferResponse
import ir.mimelin.android.data.database.repository.debitcard.DebitCard

/**
 * View interface for the money transfer screen.
 */
interface TransferView : PaymentView {
    /**
     * Called with the result once a transfer has been initiated.
     */
    fun onMoneyTransferInitiated(moneyTransferInitiateResponseData: MoneyTransferResponse.MoneyTransferResult)

    /**
     * Takes the saved cards as a mutable ArrayList.
     */
    fun showSavedCards(saved: ArrayList<DebitCard>)

    fun showAvailableBanks(availableBanks: List<AvailableBankResponse.Data>)
}
