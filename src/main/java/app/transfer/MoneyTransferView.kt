/*
 * Callbacks for a money-transfer screen: the start of a transfer, errors, plain messages and final
 * transaction results each arrive through a separate method.
 */
package app.transfer

import app.inject.base.BaseViewCallbacks
import app.model.base.ErrorResponse
import data.model.MoneyTransferResponse
import data.model.TransactionResponse

interface MoneyTransferView : BaseViewCallbacks {
    fun onTransferInitiated(moneyTransferInitiateResponseData: MoneyTransferResponse.MoneyTransferResult)
    fun onTransferError(errorResponse: ErrorResponse)

    fun showMessage(message: String)
    override fun hideLoading()

    fun showTransferResult(result: TransactionResponse)
}
