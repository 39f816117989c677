/*
 * Declares a brand list binder for CategoryModels.BrandItem with an extra recycle step. Its
 * Factory builds a BrandItemImpl around a brand item view made by the context.
 */
package brand.item

import android.content.Context
import app.brand.createBrandItemView
import app.navigation.shop.CategoryModels
import shop.paging.ItemBinder

interface BrandItem : ItemBinder<CategoryModels.BrandItem> {
    fun recycle()
    companion object Factory {
        fun create(context: Context, onItemClick: (CategoryModels) -> Unit): BrandItem {
            return BrandItemImpl(context.createBrandItemView(), context, onItemClick)
        }
    }
}
