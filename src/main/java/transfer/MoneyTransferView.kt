package transfer

import app.inject.base.PaymentView

/**
 * View of the money transfer screen (MoneyTransferActivity), which hosts the transfer steps; the
 * steps themselves are the views of the transfer presenter (app.transfer.MoneyTransferView).
 */
interface MoneyTransferView : PaymentView {
    /** The toolbar's close action: the current step finishes what it was doing. */
    fun onCloseRequested()
}
