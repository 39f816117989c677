/*
 * Fetches a charity shop's product list the same way CharityProductsLoader does, differing only in
 * passing 100 where that loader passes 5.
 */
package ir.mimelin.android.ui.vitrin.charities.viewModel

import api.shop.response.ProductsResponse
import api.shop.response.ShopType
import ir.mimelin.android.data.model.api.shop.IdType
import ir.mimelin.android.data.model.api.shop.ProductsRequest

internal suspend fun StoreProductsLoader(
    model: CharityViewModel,
    shopUniqueName: String
): ProductsResponse {
    // getMapData turns the request into a map before getShopProducts is called.
    return model.dataManager.getShopProducts(
        ProductsRequest(
            IdType.Shop,
            shopUniqueName,
            0,
            100,
            ShopType.CHARITY.type
        ).getMapData()
    )
}
