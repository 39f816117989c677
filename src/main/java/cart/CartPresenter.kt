/*
 * Presenter contract that streams purchase-order details and selects the active cart by id.
 */
package cart

import app.shop2.ShopStreams
import api.shop.response.PurchaseOrderDetailsResponse
import kotlinx.coroutines.flow.Flow

interface CartPresenter : ShopStreams {
    val cartItems: Flow<PurchaseOrderDetailsResponse>
    fun setActiveCart(cartId: String)
}
