/*
 * Creates a CartCallback for a Context; the result is always a CartSummaryView2.
 */
package app.cart2

import android.content.Context

fun Context.createViewFactory(): CartCallback {
    return CartSummaryView2(this)
}
