package refund

import app.presenter.base.TransactionPresenter as MvpPresenter
import flight.booking.RefundRequest

/**
 * Presenter contract for sending a refund request.
 */
interface RefundView<V : RefundActionView> : MvpPresenter<V> {
    fun submitRefund(refundRequest: RefundRequest)
}
