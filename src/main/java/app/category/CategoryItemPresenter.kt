/*
 * Binds a showcase row that holds a strip of categories. When there is a first category, the row
 * wraps its content and gets a 16dp top margin. Otherwise its height and margin drop to zero, so
 * the row takes no space.
 */
package app.category

import androidx.recyclerview.widget.RecyclerView
import splitties.dimensions.dip
import app.view.tree.marginTop
import app.view.tree.matchParent
import app.view.tree.wrapContent
import shop.showcase.ShopShowCaseResponse.Data.ShowcaseItem
import viewholder.BindingViewHolder

class CategoryItemPresenter(ui: CategoryListView) : BindingViewHolder<CategoryListView>(ui) {
    override fun bind(data: ShowcaseItem, position: Int) {
        val items = data.categoryItems
        // This is false for a null list, an empty list, or a null first element.
        val hasItems = items?.firstOrNull() != null

        ui.root.layoutParams = RecyclerView.LayoutParams(matchParent(), if (hasItems) wrapContent() else {
            0
        }).apply {
            marginTop = if (hasItems) ui.root.context.dip(16) else {
                0
            }
        }

        // A non-null empty list is still passed on, and the list view then hides itself.
        items?.also { ui.showCategories(it) }
    }
}
