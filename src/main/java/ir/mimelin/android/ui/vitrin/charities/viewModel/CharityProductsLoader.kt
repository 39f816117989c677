/*
 * Fetches a charity shop's product list through the view model's data manager, building a
 * Shop-typed request with the fixed numbers 0 and 5 and the charity shop type.
 */
package ir.mimelin.android.ui.vitrin.charities.viewModel

import api.shop.response.ProductsResponse
import api.shop.response.ShopType
import ir.mimelin.android.data.model.api.shop.IdType
import ir.mimelin.android.data.model.api.shop.ProductsRequest

internal suspend fun CharityProductsLoader(
    model: CharityViewModel,
    shopUniqueName: String
): ProductsResponse {
    // The request object is flattened into a map by getMapData before getShopProducts receives it.
    return model.dataManager.getShopProducts(
        ProductsRequest(
            IdType.Shop,
            shopUniqueName,
            0,
            5,
            ShopType.CHARITY.type
        ).getMapData()
    )
}
