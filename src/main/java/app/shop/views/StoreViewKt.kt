/*
 * Creates a StoreViewImpl on this Context and returns it typed as StoreView.
 */
package app.shop.views

import android.content.Context
import ir.mimelin.android.data.model.api.shop.Store

fun Context.createStoreView(
    onItemClickListener: (Store) -> Unit
): StoreView = StoreViewImpl(this, onItemClickListener)
