package refund

import base.MvpPresenter
import flight.booking.RefundRequest

/**
 * Presenter contract for sending a refund request.
 */
interface RefundView<V : RefundActionView> : MvpPresenter<V> {
    fun submitRefund(refundRequest: RefundRequest)
}
