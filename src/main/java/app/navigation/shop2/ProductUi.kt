/*
 * Describes a product screen hosted through ViewHost. Callers register callbacks for actions,
 * messages, retry, refresh and element clicks, then push a product, specifications and per-item
 * loading flags into it, and reach the list through productAdapter.
 */
package app.navigation.shop2

import shopproducts.ShopProductsView
import app.ui.core.ViewHost
import ir.mimelin.android.data.model.api.element.Element
import ir.mimelin.android.data.model.api.shop.Product
import ir.mimelin.android.data.model.api.shop.Specification

interface ProductUi : ViewHost {
    fun setOnActionListener(onClickListener: (String?, Boolean) -> Unit)
    fun setOnMessageListener(onStoreClickListener: (String) -> Unit)
    fun setOnRetryListener(onClickListener: () -> Unit)
    fun setOnRefreshListener(onContinueListener: () -> Unit)
    /**
     * The element-click listener is nullable, so a caller can pass null.
     */
    fun setOnElementClickListener(slides: ((List<Element>, Int) -> Unit)?)
    fun setProduct(product: Product)
    fun setSpecifications(listener: (Array<Specification>) -> Unit)
    fun setItemLoading(number: Int, isLoading: Boolean)

    val productAdapter: ShopProductsView
}
