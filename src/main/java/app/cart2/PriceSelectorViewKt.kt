/*
 * Builds a CreditPurchaseView on the receiving Context and returns it as a PriceSelectorView.
 */
package app.cart2

import android.content.Context

fun Context.createPriceSelectorView(): PriceSelectorView {
    return CreditPurchaseView(this)
}
