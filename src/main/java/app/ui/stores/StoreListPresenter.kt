/*
 * Binds a showcase item to a StoreListView. When the item has no first store, the row collapses to
 * zero height and zero top margin; otherwise it wraps its content with a 16dp top margin. It then
 * sends the tag title, the colours, the more flag, the query and at most nine stores to
 * showStores.
 */
package app.ui.stores

import app.view.tree.DimensionUtils
import app.view.tree.LayoutSizes
import android.widget.LinearLayout
import shop.showcase.ShopShowCaseResponse.Data.ShowcaseItem
import viewholder.BindingViewHolder

class StoreListPresenter(ui: StoreListView) : BindingViewHolder<StoreListView>(ui = ui) {
    override fun bind(data: ShowcaseItem, position: Int) {
        val isEmpty = data.shopItems?.firstOrNull() == null
        binding.root.layoutParams = LinearLayout.LayoutParams(
            LayoutSizes.matchParent(),
            if (isEmpty) 0
            else LayoutSizes.wrapContent()
        ).apply {
            LayoutSizes.setTopMargin(
                this,
                if (isEmpty) 0 else DimensionUtils.dpToPx(binding.root.context, 16)
            )
        }
        // When shopItems is null, showStores is not called, so the view keeps whatever it showed
        // before and only the zero height hides it.
        data.shopItems?.let { stores ->
            binding.showStores(
                title = data.tag?.persian.orEmpty(),
                primaryColor = data.tag?.parsePrimaryColor,
                primaryDarkColor = data.tag?.parsePrimaryDarkColor,
                hasMore = data.hasMore ?: false,
                query = data.query.orEmpty(),
                stores = stores.filterIndexed { index, _ -> index < 9 }
            )
        }
    }
}
