/*
 * Passes a prepared delete request to the view model's data manager and returns the carts that
 * come back.
 */
package ir.mimelin.android.ui.shop.self

import api.shop.response.DeleteShopCartRequest
import api.shop.response.ShopCartsResponse

class DeleteShopCartAction(private val model: ShopViewModel, private val request: DeleteShopCartRequest) {

    suspend operator fun invoke(): ShopCartsResponse {
        return model.dataManager.deleteShopCart(request)
    }
}
