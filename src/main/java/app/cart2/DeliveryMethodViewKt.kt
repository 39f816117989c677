/*
 * Builds a CartSummaryViewImpl on this context with the button callback and returns it typed as
 * CartView3.
 */
package app.cart2

import android.content.Context

fun Context.createDeliveryMethodView(onDeliveryMethodBtnClickListener: () -> Unit): CartView3 {
    return CartSummaryViewImpl(this, onDeliveryMethodBtnClickListener)
}
