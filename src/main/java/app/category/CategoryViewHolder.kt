/*
 * Holds one product card and fills it from a Category. On each bind it makes the card wrap its
 * content and points the card's click callback at the current category.
 */
package app.category

import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import api.shop.response.Category
import api.shop.response.ShopType
import app.view.tree.wrapContent

class CategoryViewHolder(
    private val productType: ShopType,
    private val ui: ProductCardView,
    private val onCategoryClickListener: (Category) -> Unit,
) : RecyclerView.ViewHolder(ui.root) {

    fun bind(data: Category) {
        ui.render(data.isLoading, data.icon, data.title, productType)
        // The card starts with FrameLayout params, and RecyclerView may swap in its own type. Both
        // get wrap-content sizes, and any other type is left untouched.
        ui.root.layoutParams.also {
            if (it is FrameLayout.LayoutParams) {
                it.width = wrapContent()
                it.height = wrapContent()
                ui.root.layoutParams = it
            } else if (it is RecyclerView.LayoutParams) {
                it.width = wrapContent()
                it.height = wrapContent()
                ui.root.layoutParams = it
            }
        }
        // Replacing the callback on every bind keeps a recycled card from reporting the category
        // it showed before.
        ui.onClick = {
            onCategoryClickListener(data)
        }
    }
}
