/*
 * Builds a CartItemView for this context, exposed only as a SheetView.
 */
package app.cart2

import android.content.Context

fun Context.createSheetView(): SheetView {
    return CartItemView(this)
}
