/*
 * Contract for a product row whose single call delivers products with header title, colors, more
 * flag and query.
 */
package shopproducts

import app.ui.core.ViewHost
import ir.mimelin.android.data.model.api.shop.Product

interface ShopProductsView : ViewHost {
    fun showProducts(
        products: List<Product>,
        title: String,
        primaryColor: Int?,
        primaryColorDark: Int?,
        hasMore: Boolean,
        query: String
    )
}
