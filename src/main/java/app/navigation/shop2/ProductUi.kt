package app.navigation.shop2

import shopproducts.ShopProductsView
import app.ui.core.ViewHost
import ir.mimelin.android.data.model.api.element.Element
import ir.mimelin.android.data.model.api.shop.Product
import ir.mimelin.android.data.model.api.shop.Specification

/**
 * Product screen contract; the listeners are registered by the caller and setProduct supplies the
 * data to render.
 */
interface ProductUi : ViewHost {
    fun setOnProductActionListener(listener: (String, Boolean) -> Unit)
    fun setOnProductMessageListener(listener: (String) -> Unit)
    fun setOnProductRetryListener(listener: () -> Unit)
    fun setOnProductRefreshListener(listener: () -> Unit)
    fun setOnElementClickListener(listener: (List<Element>, Int) -> Unit)
    fun setProduct(product: Product)
    fun setProductSpecificationsListener(listener: (Array<Specification>) -> Unit)
    /**
     * Toggles the loading state of one product item, identified by number.
     */
    fun setProductItemLoading(number: Int, isLoading: Boolean)

    fun getProductAdapter(): ShopProductsView
}
