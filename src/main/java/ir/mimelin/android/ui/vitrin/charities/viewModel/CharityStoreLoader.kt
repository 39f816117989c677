/*
 * Loads a shop's extra details by passing the Shop id type's enum name as a string, along with the
 * unique name, to getShopMoreInfo.
 */
package ir.mimelin.android.ui.vitrin.charities.viewModel

import api.shop.response.ShopMoreInfoResponse
import ir.mimelin.android.data.model.api.shop.IdType

internal suspend fun CharityStoreLoader(
    model: CharityViewModel,
    shopUniqueName: String
): ShopMoreInfoResponse = model.dataManager.getShopMoreInfo(
    IdType.Shop.name,
    shopUniqueName
)
