/*
 * Builds a ProductCardView for this context, returned only as a PaymentCardView.
 */
package app.cart2

import android.content.Context

fun Context.createProductCardView(): PaymentCardView {
    return ProductCardView(this)
}
