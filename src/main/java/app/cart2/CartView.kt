/*
 * Declares the cart screen contract: a ViewHost that renders a Cart and lets its owner register
 * callbacks for retry, cart changes, product quantity changes, checkout and removal.
 */
package app.cart2

import app.ui.core.ViewHost
import ir.mimelin.android.data.model.api.shop.Cart
import ir.mimelin.android.data.model.api.shop.Product

interface CartView : ViewHost {
    fun showCart(data: Cart)
    fun setOnRetryListener(listener: () -> Unit)
    fun setOnCartChangedListener(listener: (Cart) -> Unit)
    fun setOnProductQuantityChange(listener: (product: Product, increase: Boolean, action:String, triggerBy:String) -> Unit)
    fun setOnCheckoutListener(listener: () -> Unit)
    fun setOnRemoveListener(listener: () -> Unit)
}
