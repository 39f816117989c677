/*
 * Fetches the wishlist from the data manager and returns its result unchanged.
 */
package ir.mimelin.android.ui.shop.self

suspend fun ShopViewModel.getWishListItems() =
    dataManager.getWishlist()
