/*
 * Builds and binds a showcase's product slider. createShopSliderView reuses the general products
 * view. It adapts that view's four-argument "more" callback to the five-argument one by fixing the
 * type to "product", and passes a callback that ignores its two arguments. ShopSliderHolder then
 * sizes the row by whether the item has products, and hands the products, title, colours, hasMore
 * and query to showProducts.
 */
package app.shop.ui

import android.content.Context
import android.widget.FrameLayout
import api.shop.response.ShopType
import ir.mimelin.android.data.model.api.shop.Product
import shop.showcase.ShopShowCaseResponse.Data.ShowcaseItem
import shopproducts.ShopProductsView
import shopproducts.createShopProductsView
import splitties.dimensions.dip
import viewholder.BindingViewHolder

/**
 * The product slider of a showcase: a titled horizontal row of products whose "more" action
 * reports the "product" listing type. Its cells change no cart counts.
 */
fun Context.createShopSliderView(
    productType: ShopType,
    onProductClickListener: (Product) -> Unit,
    onMoreClickListener: (query: String, title: String, type: String, primaryColor: Int?, primaryDarkColor: Int?) -> Unit,
): ShopProductsView = createShopProductsView(
    productType,
    onProductClickListener,
    { query, title, primaryColor, primaryDarkColor ->
        onMoreClickListener(query, title, "product", primaryColor, primaryDarkColor)
    },
    { _, _ -> }
)

/** Binds a PRODUCT_SLIDER showcase item: its products, tag title and colours. */
class ShopSliderHolder(ui: ShopProductsView) : BindingViewHolder<ShopProductsView>(ui) {

    override fun bind(data: ShowcaseItem, position: Int) {
        // A null product list is treated as empty.
        val products = data.productItems.orEmpty()
        // A slider without products takes no space.
        binding.root.layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            if (products.isEmpty()) 0 else FrameLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            // The 16dp top margin is dropped when the list is empty as well, so an empty slider
            // leaves no gap between its neighbours.
            topMargin = if (products.isEmpty()) 0 else binding.root.context.dip(16)
        }
        // A missing tag, hasMore or query falls back to an empty title, false and an empty query;
        // the colours stay null.
        binding.showProducts(
            products = products,
            title = data.tag?.persian ?: "",
            primaryColor = data.tag?.parsePrimaryColor,
            primaryColorDark = data.tag?.parsePrimaryDarkColor,
            hasMore = data.hasMore ?: false,
            query = data.query ?: ""
        )
    }
}
