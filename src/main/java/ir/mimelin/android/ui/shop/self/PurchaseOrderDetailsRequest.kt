/*
 * Fetches a purchase's cart transactions from the data manager by its id.
 */
package ir.mimelin.android.ui.shop.self

suspend fun ShopViewModel.getPurchaseOrderDetails(purchaseId: String) =
    dataManager.getCartTransactions(purchaseId)
