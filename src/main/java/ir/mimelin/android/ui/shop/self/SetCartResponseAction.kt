/*
 * Publishes the cart response held by this object to the shared cart state holder. Because invoke
 * extends CoroutineScope, it can only be called with a scope as receiver.
 */
package ir.mimelin.android.ui.shop.self

import kotlinx.coroutines.CoroutineScope
import api.shop.response.ShopCartsResponse
import app.cart.state.CartStateHolder

class SetCartResponseAction(private val response: ShopCartsResponse) {

    suspend operator fun CoroutineScope.invoke() {
        CartStateHolder.emitCart(response)
    }
}
