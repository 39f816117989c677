/*
 * Adapts a SectionItem to a BaseHolder for ShopItem.ProductItem rows, sizing the card and
 * forwarding clicks as ProductClick.
 */
package brand.item

import android.view.ViewGroup
import app.navigation.shop.CategoryModels
import app.shop.holder.BaseHolder
import app.shop.holder.ShopItem
import app.view.tree.LayoutSizes

class ProductItemViewHolder(
    private val ui: SectionItem,
    private val onItemClickListener: (CategoryModels) -> Unit,
) : BaseHolder<ShopItem.ProductItem>(ui.root) {

    override fun bind(item: ShopItem.ProductItem?, position: Int) {
        // The size is reapplied on every bind.
        ui.root.layoutParams = ViewGroup.LayoutParams(
            LayoutSizes.width(),
            LayoutSizes.height()
        )
        // For a null item only the size is set; the listener captures this item's data so a click
        // reports it.
        item?.let {
            val data = CategoryModels.ProductClick(it.product)
            ui.bind(data)
            ui.root.setOnClickListener {
                onItemClickListener(data)
            }
        }
    }
}
