/*
 * Declares a holder type over ItemViewHolder that passes its SectionItem and click callback to the
 * base unchanged.
 */
package brand.item

import app.navigation.shop.CategoryModels
import shop.paging.ItemViewHolder

class ProductItemDelegate(
    ui: SectionItem,
    onItemClickListener: (CategoryModels) -> Unit,
) : ItemViewHolder<CategoryModels.ProductClick, SectionItem>(
    ui,
    onItemClickListener
) {

}
