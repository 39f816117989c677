/*
 * Requests shop transactions from the data manager and returns that result unchanged.
 */
package ir.mimelin.android.ui.shop.self

suspend fun ShopViewModel.getPurchasesState() =
    dataManager.getShopTransactionsAsync()
