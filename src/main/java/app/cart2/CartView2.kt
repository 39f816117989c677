/*
 * Declares a cart screen contract that shows a Cart, reports when one has loaded, and takes retry,
 * checkout and clear callbacks.
 */
package app.cart2

import ir.mimelin.android.data.model.api.shop.Cart
import splitties.views.dsl.core.Ui

interface CartView2 : Ui {
    fun setOnRetryClick(onRetryClick: () -> Unit)
    fun setOnCheckoutClick(onCheckoutClick: () -> Unit)
    fun setOnCartLoaded(onCartLoaded: (Cart) -> Unit)
    fun showCart(data: Cart)
    fun setOnClearClick(onClearClick: () -> Unit)
}
