package ir.mimelin.android.ui.vitrin.charities.viewModel

import shop.showcase.ShopShowCaseResponse as ShopShowcaseResponse

suspend fun CharityViewModel.RefreshShowcase(): ShopShowcaseResponse {
    // The showcase is always loaded from the fixed "charity" shop category.
    return dataManager.getShopShowcase("charity")
}
