/*
 * Simple holders for the shop lists' rows, each binding one ShopItem subtype. A null item leaves
 * the row as it was, except in TextHolder, which then shows empty text.
 */
package app.shop.holder

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ir.mimelin.android.widget.EmptyStateView

/** The title row above a product list. */
class TextHolder(private val textView: TextView) : BaseHolder<ShopItem.TextItem>(textView) {
    override fun bind(item: ShopItem.TextItem?, position: Int) {
        textView.text = item?.text.orEmpty()
    }
}

/** The empty state: the item's logo in place of products. */
class EmptyStateHolder(private val view: EmptyStateView) : BaseHolder<ShopItem.LogoItem>(view) {
    override fun bind(item: ShopItem.LogoItem?, position: Int) {
        item?.let { view.setLogo(it.image) }
    }
}

/** A store's detail row: its card, clicked as the store's item. */
class GridHolder(
    private val recyclerView: RecyclerView,
    private val onItemClick: (ShopItem) -> Unit
) : BaseHolder<ShopItem.StoreDetailItem>(recyclerView) {
    override fun bind(item: ShopItem.StoreDetailItem?, position: Int) {
        // The click reports a new StoreItem built from the detail's store, not the detail item
        // itself. With a null item, any earlier listener stays on the view.
        item?.let { detail -> recyclerView.setOnClickListener { onItemClick(ShopItem.StoreItem(detail.store)) } }
    }
}

/** An empty row for the empty item and unknown view types. */
class PlaceholderHolder(view: View) : BaseHolder<ShopItem>(view) {
    override fun bind(item: ShopItem?, position: Int) {}
}
