/*
 * Fetches the shop carts from the data manager without calling any navigator refresh.
 */
package ir.mimelin.android.ui.shop.self

import api.shop.response.ShopCartsResponse

class RefreshCartInfoAction(private val model: ShopViewModel) {

    suspend operator fun invoke(): ShopCartsResponse {
        return model.dataManager.getShopCarts()
    }
}
