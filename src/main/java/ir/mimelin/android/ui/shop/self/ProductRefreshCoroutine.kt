/*
 * Sends a ProductSelected intent with the given product's id to the shop view model's channel.
 */
package ir.mimelin.android.ui.shop.self

import app.shop2.ShopIntent
import ir.mimelin.android.data.model.api.shop.Product

suspend fun ProductRefreshCoroutine(activity: ShopActivity, it: Product) {
    ShopActivity.getViewModelOf(activity).intentChannel.send(ShopIntent.ProductSelected(it.id))
}
