/*
 * View host contract: binds one product item, flagged as last or not, and reports count changes to
 * a listener.
 */
package app.cart2

import app.shop.holder.ShopDisplayItem
import app.ui.core.ViewHost
import ir.mimelin.android.data.model.api.shop.Product
import ir.mimelin.android.widget.ChangeProductCount

interface ProductCountView : ViewHost {
    fun setOnCountChangeListener(listener: (Product, Boolean, ChangeProductCount) -> Unit)
    fun bindProduct(data: ShopDisplayItem.ProductItem, isLastProduct: Boolean)
}
