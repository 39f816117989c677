/*
 * Builds a StoreDetailViewImpl on the receiving Context, returned as ShopCartView.
 */
package app.cart2

import android.content.Context

fun Context.createStoreDetailView(): ShopCartView {
    return StoreDetailViewImpl(this)
}
