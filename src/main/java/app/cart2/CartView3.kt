/*
 * A single call binds the whole footer from a Cart.
 */
package app.cart2

import app.ui.core.ViewHost
import ir.mimelin.android.data.model.api.shop.Cart

/** A cart's footer bar (CartSummaryViewImpl): bindCart shows the cart's pack price and delivery state. */
interface CartView3 : ViewHost {
    fun bindCart(data: Cart)
}
