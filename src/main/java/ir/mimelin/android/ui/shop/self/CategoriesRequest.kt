package ir.mimelin.android.ui.shop.self

import api.shop.response.CategoryVitrinResponse

/**
 * Always asks for page 0 with size 1000, so categories past the first 1000 are not returned.
 */
suspend fun ShopViewModel.getCategoriesResponse(
    parentId: String,
    parentName: String?
): CategoryVitrinResponse {
    // First page, large enough to hold every category
    return dataManager.getShopCategories(
        0,
        1000,
        parentId,
        parentName.orEmpty()
    )
}
