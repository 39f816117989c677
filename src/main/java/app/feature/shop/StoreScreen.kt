package app.feature.shop

import ir.mimelin.android.data.model.api.shop.Product
import ir.mimelin.android.data.model.api.shop.Store
import kotlinx.coroutines.flow.StateFlow

interface StoreScreen : ScreenState {
    /**
     * Store details and its product list are emitted on separate streams.
     */
    val store: StateFlow<Store?>
    val products: StateFlow<List<Product>?>
}
