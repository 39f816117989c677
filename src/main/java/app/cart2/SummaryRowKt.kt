/*
 * Creates a CartProductView for this context and returns it typed as CartItemView2.
 */
package app.cart2

import android.content.Context

fun Context.createSummaryRow(): CartItemView2 {
    return CartProductView(this)
}
