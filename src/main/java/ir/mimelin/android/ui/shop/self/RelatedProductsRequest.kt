/*
 * Builds a products request for one subcategory with fixed numeric arguments, converts it to map
 * form, and fetches matching shop products from the data manager.
 */
package ir.mimelin.android.ui.shop.self

import ir.mimelin.android.data.model.api.shop.IdType
import ir.mimelin.android.data.model.api.shop.ProductsRequest
import api.shop.response.ShopType

suspend fun ShopViewModel.getRelatedProducts(subCategoryId: String) =
    dataManager.getShopProducts(
        ProductsRequest(
            IdType.SubCategory,
            subCategoryId,
            0,
            10,
            ShopType.SHOP.type
        ).getMapData()
    )
