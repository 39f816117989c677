/*
 * Asks the view model's navigator to refresh, if it has one, and then fetches the shop carts from
 * the data manager.
 */
package ir.mimelin.android.ui.shop.self

import api.shop.response.ShopCartsResponse

class GetCartsAction(private val model: ShopViewModel) {

    suspend operator fun invoke(): ShopCartsResponse {
        model.getNavigator()?.refresh()
        return model.dataManager.getShopCarts()
    }
}
