/*
 * Fetches shop carts from the data manager and returns the response.
 */
package ir.mimelin.android.ui.main.viewmodel

import api.shop.response.ShopCartsResponse

class ShopCartsCoroutine(private val model: MainViewModel) {
    suspend operator fun invoke(): ShopCartsResponse {
        return model.dataManager.getShopCarts()
    }
}
