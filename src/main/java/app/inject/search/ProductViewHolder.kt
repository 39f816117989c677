/*
 * Holder for product rows: each bind sets a click handler that passes the bound ProductItem to the
 * listener. It then shows the item's product through ProductClick.
 */
package app.inject.search

import android.content.Context
import brand.item.SectionItem
import brand.item.createProductItemUi
import app.navigation.shop.CategoryModels.ProductClick

class ProductViewHolder(
    context: Context,
     private val onItemClickListener: (ProductItem) -> Unit,
) : BaseViewHolder<ProductItem, SectionItem>(context.createProductItemUi()) {
    override fun bind(data: ProductItem) {
        itemView.setOnClickListener {
            onItemClickListener(data)
        }
        ui.bind(ProductClick(data.product))
    }
}
