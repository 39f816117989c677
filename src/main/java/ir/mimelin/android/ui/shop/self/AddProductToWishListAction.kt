/*
 * Sends one product to the wish list through the view model's data manager, tagged with the
 * product item type's title.
 */
package ir.mimelin.android.ui.shop.self

import api.shop.response.ShopItemType
import api.shop.response.WishListResponse

class AddProductToWishListAction(
    private val productId: String?,
    private val model: ShopViewModel
) {

    suspend operator fun invoke(): WishListResponse? {
        // A null id sends no request and returns null.
        if (productId == null) {
            return null
        }
        return model.dataManager.addToWishlist(
            ShopItemType.PRODUCT.title,
            productId
        )
    }
}
