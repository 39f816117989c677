/*
 * Search list holder that shows a CategoriesItem in a shop-type category view and passes the
 * category a user taps to the given listener.
 */
package app.inject.search

import android.content.Context
import androidx.compose.runtime.internal.StabilityInferred
import api.shop.response.Category
import api.shop.response.ShopType
import app.category.CategoryListView
import app.shop.views.createCategoryView

@StabilityInferred(parameters = 0)
class CategoriesViewHolder(
    context: Context,
    onItemClickListener: (Category) -> Unit
) : BaseViewHolder<CategoriesItem, CategoryListView>(
    context.createCategoryView(
        ShopType.SHOP,
        onItemClickListener
    )
) {
    override fun bind(data: CategoriesItem) {
        // The whole category list is handed over on each bind.
        ui.showCategories(data.categories)
    }
}
