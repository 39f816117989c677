/*
 * Binds a store card. On every bind the view is sized from LayoutSizes, then filled with the
 * item's store and its persianCategory as a Store-type entry, but only when both the item and its
 * store are non-null.
 */
package app.shop.holder

import android.view.ViewGroup
import app.deeplink.LayoutParamsFactory
import app.view.tree.LayoutSizes
import ir.mimelin.android.widget.StoreDetailView

class StoreDetailHolder(private val storeView: StoreDetailView) :
    BaseHolder<ShopItem.StoreCardItem>(storeView) {
    override fun bind(item: ShopItem.StoreCardItem?, position: Int) {
        val width = LayoutSizes.width()
        storeView.layoutParams =
            ViewGroup.LayoutParams(width, LayoutSizes.height())
        item?.store?.let { store ->
            storeView.setData(store, store.persianCategory, StoreDetailView.ItemType.Store)
        }
    }
}
