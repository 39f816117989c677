/*
 * Extension that builds a ProductListView for this context by handing the context and the product
 * click, "more" click and cart quantity callbacks to ProductListView.factory.
 */
package app.cart2

import android.content.Context
import ir.mimelin.android.data.model.api.shop.Product

fun Context.createProductList(
        onProductClickListener: (Product) -> Unit,
        onMoreClickListener: (searchBy: String, searchValue: String, sortBy: Int?, page: Int?) -> Unit,
        onCartNumberChangeListener: (barcode: String, increase: Boolean) -> Unit
): ProductListView = ProductListView.factory.create(this, onProductClickListener, onMoreClickListener, onCartNumberChangeListener)
