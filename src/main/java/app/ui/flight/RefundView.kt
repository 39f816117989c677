/*
 * A PaymentView that can also show a received refund response.
 */
package app.ui.flight

import app.inject.base.PaymentView
import flight.booking.RefundResponse

interface RefundView : PaymentView {
    fun showRefund(refund: RefundResponse)
}
