/*
 * Builds a CreditView for this context and runs the optional init block on it before returning it.
 */
package app.cart2

import android.content.Context

fun Context.createCreditCardView(init: CreditCardView.() -> Unit = {}): CreditCardView {
    return CreditView(this).apply(init)
}
