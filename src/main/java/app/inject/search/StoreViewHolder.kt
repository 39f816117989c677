/*
 * Holder for the store row. Its click listener goes to the view once at creation, so each bind
 * only passes the item's stores to the view.
 */
package app.inject.search

import android.content.Context
import app.shop.views.StoreView
import app.shop.views.createStoreView
import ir.mimelin.android.data.model.api.shop.Store

class StoreViewHolder(
    context: Context,
    onItemClickListener: (Store) -> Unit,
) : BaseViewHolder<StoreListItem, StoreView>(context.createStoreView(onItemClickListener)) {
    override fun bind(data: StoreListItem) {
        ui.showStores(data.stores)
    }
}
