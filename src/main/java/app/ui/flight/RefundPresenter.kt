/*
 * Presenter contract for RefundView screens that adds sending a refund inquiry.
 */
package app.ui.flight

import app.presenter.base.TransactionPresenter
import flight.booking.RefundInquiryRequest

interface RefundPresenter<V : RefundView> : TransactionPresenter<V> {
    fun requestRefund(refund: RefundInquiryRequest)
}
