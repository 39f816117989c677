/*
 * Fetches the shop sort configuration and returns it as a sort keys response.
 */
package ir.mimelin.android.ui.shop.self

import api.shop.response.SortKeysResponse

suspend fun ShopViewModel.getSortKeyList(): SortKeysResponse {
    return dataManager.getShopSortConfig()
}
