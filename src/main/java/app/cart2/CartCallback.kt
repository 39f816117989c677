/*
 * Contract for a view host that is told whenever the cart data changes.
 */
package app.cart2

import app.ui.core.ViewHost
import ir.mimelin.android.data.model.api.shop.Cart

interface CartCallback : ViewHost {
    fun onCartChanged(data: Cart)
}
