/*
 * Builds the store list UI from a Context and returns it as a StoreListHolder behind the
 * StoreListView interface, so callers depend only on that interface; the listeners are passed
 * through unchanged.
 */
package app.ui.stores

import android.content.Context
import api.shop.response.ShopType
import ir.mimelin.android.data.model.api.shop.Store

fun Context.createStoreList(
    productType: ShopType,
    onStoreClickListener: (Store) -> Unit,
    onMoreClickListener: (
        query: String,
        title: String,
        primaryColor: Int?,
        primaryDarkColor: Int?,
    ) -> Unit,
): StoreListView = StoreListHolder(
    ctx = this,
    productType = productType,
    onStoreClickListener = onStoreClickListener,
    onMoreClickListener = onMoreClickListener,
)
