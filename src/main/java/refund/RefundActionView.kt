package refund

import app.inject.base.PaymentView

/**
 * Payment view that is also told when a refund completes.
 */
interface RefundActionView : PaymentView {
    fun onRefundSuccess()
}
