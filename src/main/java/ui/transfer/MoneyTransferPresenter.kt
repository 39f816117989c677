/*
 * Presenter contract for a card money transfer. initiateTransfer starts a transfer,
 * confirmTransfer and finalizeTransfer act on one given by identifier, and checkDestinationCard
 * attaches a destination card to an identifier.
 */
package ui.transfer

import app.presenter.base.TransactionPresenter
import app.transfer.MoneyTransferView
import data.model.MoneyTransferFinalizeRequest
import data.model.MoneyTransferInitiateRequest

interface MoneyTransferPresenter<V : MoneyTransferView?> : TransactionPresenter<V> {

    fun confirmTransfer(identifier: String, sourceCardNumber: String, destinationCardNumber: String)
    fun finalizeTransfer(identifier: String, moneyTransferFinalizeRequest: MoneyTransferFinalizeRequest)
    fun initiateTransfer(moneyTransferInitiateRequest: MoneyTransferInitiateRequest)
    fun checkDestinationCard(identifier: String, destinationCardNumber: String)
}
