/*
 * Loads the shop showcase for the current shopType; throws a NullPointerException when shopType
 * holds no value.
 */
package ir.mimelin.android.ui.main.viewmodel

import shop.showcase.ShopShowCaseResponse

suspend fun MainViewModel.refreshShopShowCaseCoroutine(): ShopShowCaseResponse {
    return dataManager.getShopShowcase(shopType.value!!.type)
}
