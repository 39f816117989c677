/*
 * Adapts a BrandItemView to the BrandItem binder, passing the store's title, icon and shop id with
 * nulls turned into empty strings.
 */
package brand.item

import android.content.Context
import android.view.View
import app.brand.BrandItemView
import app.navigation.shop.CategoryModels

class BrandItemImpl(
    private val brandItemUi: BrandItemView,
    override val ctx: Context,
    private val onItemClick: (CategoryModels) -> Unit
) : BrandItem {

    override val root: View = brandItemUi.root

    override fun bind(data: CategoryModels.BrandItem) {
        // setMatchParent runs in both bind and recycle, so the sizing is reapplied whenever the
        // view is reused.
        brandItemUi.setMatchParent()
        brandItemUi.bind(data.store.title.orEmpty(), data.store.icon.orEmpty(), data.store.shopId.orEmpty()) {
            // The click hands the whole BrandItem, not just its store, to onItemClick.
            onItemClick(data)
        }
    }

    override fun recycle() {
        brandItemUi.setMatchParent()
    }

}
