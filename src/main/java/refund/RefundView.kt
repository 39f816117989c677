package refund

import app.presenter.base.TransactionPresenter
import flight.booking.RefundRequest

/**
 * Presenter contract that adds refund submission to TransactionPresenter.
 */
interface RefundView<V : RefundActionView> : TransactionPresenter<V> {
    fun submitRefund(refundRequest: RefundRequest)
}
