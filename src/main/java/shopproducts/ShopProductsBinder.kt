/*
 * Binds one showcase row into a ShopProductsView: it sizes the root by whether the row has a first
 * product, then forwards the items, tag title and colors, more flag and query to showProducts,
 * using empty strings and false when those values are missing.
 */
package shopproducts

import android.widget.FrameLayout
import app.ui.dpToPx
import app.view.tree.LayoutSizes
import shop.showcase.ShopShowCaseResponse
import viewholder.BindingViewHolder

class ShopProductsBinder(ui: ShopProductsView) : BindingViewHolder<ShopProductsView>(ui) {

    override fun bind(data: ShopShowCaseResponse.Data.ShowcaseItem, position: Int) {
        val isFilled =  data.productItems?.firstOrNull() != null

        // Rows without products collapse to zero height and lose their margins.
        binding.root.layoutParams = FrameLayout.LayoutParams(
            LayoutSizes.matchParent,
            if (isFilled) LayoutSizes.wrapContent else 0
        ).apply {
            LayoutSizes.setMargins(this, if (isFilled) binding.dpToPx(16) else 0)
        }

        // A null productItems skips showProducts, so the view keeps whatever it showed before.
        data.productItems?.let {itemList ->
            binding.showProducts(
                products = itemList,
                title = data.tag?.persian ?: "",
                primaryColor = data.tag?.parsePrimaryColor,
                primaryColorDark = data.tag?.parsePrimaryDarkColor,
                hasMore = data.hasMore ?: false,
                query = data.query ?: ""
            )
        }
    }
}
