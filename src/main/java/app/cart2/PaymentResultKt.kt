package app.cart2

import android.content.Context

/**
 * Builds the payment result banner on this context.
 */
fun Context.createPaymentResult(): PaymentResultView = PaymentStatusView(this)
