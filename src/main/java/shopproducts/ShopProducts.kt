/*
 * Extension on Context that builds a ShopProductsView backed by ShopProductsViewImpl, using the
 * receiver Context as the view's context and passing the product type and the three callbacks
 * through unchanged.
 */
package shopproducts

import android.content.Context
import api.shop.response.ShopType
import ir.mimelin.android.data.model.api.shop.Product

fun Context.createShopProductsView(
    productType: ShopType,
    onProductClickListener: (Product) -> Unit,
    onMoreClickListener: (query: String, title: String, primaryColor: Int?, primaryDarkColor: Int?) -> Unit,
    onCartNumberChangeListener: (id: String, added: Boolean) -> Unit,
): ShopProductsView = ShopProductsViewImpl(
        productType = productType,
        ctx = this,
        onProductClickListener = onProductClickListener,
        onMoreClickListener = onMoreClickListener,
        onCartNumberChangeListener = onCartNumberChangeListener,
)
