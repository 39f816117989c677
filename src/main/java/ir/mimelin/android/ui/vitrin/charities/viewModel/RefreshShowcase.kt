/*
 * Fetches the shop showcase for the "charity" key from the data manager.
 */
package ir.mimelin.android.ui.vitrin.charities.viewModel

import shop.showcase.ShopShowCaseResponse

suspend fun CharityViewModel.RefreshShowcase(): ShopShowCaseResponse {
    return dataManager.getShopShowcase("charity")
}
