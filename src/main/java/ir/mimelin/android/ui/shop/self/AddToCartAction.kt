/*
 * Builds a cart update request from the product's id, the increment flag, the chosen color id and
 * the required fields. It then sends the request through the view model's data manager and returns
 * the carts that come back.
 */
package ir.mimelin.android.ui.shop.self

import ir.mimelin.android.data.model.api.shop.Product
import api.shop.response.ShopCartRequest
import api.shop.response.ShopCartsResponse

class AddToCartAction(
    private val product: Product,
    private val isIncremented: Boolean,
    private val colorId: String,
    private val specialFields: ArrayList<Product.RequiredField>,
    private val model: ShopViewModel
) {

    suspend operator fun invoke(): ShopCartsResponse {
        val request = ShopCartRequest(
            product.id,
            isIncremented,
            colorId,
            specialFields
        )
        return model.dataManager.updateShopCart(request)
    }
}
