/*
 * Callbacks for phone taps, retry and close, extending PaymentView.
 */
package app.learn.callback

import app.inject.base.PaymentView

interface LearnCallback : PaymentView {
    fun onPhoneClick(phone : String)
    fun onRetry()
    fun onClose()
}
