/*
 * Sends a cart update for one content id, with its increment flag, and returns the resulting cart
 * response.
 */
package ir.mimelin.android.ui.main.viewmodel

import api.shop.response.ShopCartRequest
import api.shop.response.ShopCartsResponse

suspend fun MainViewModel.addToCartCoroutine(contentId: String, isIncremented: Boolean): ShopCartsResponse {
    return dataManager.updateShopCart(ShopCartRequest(contentId, isIncremented))
}
