package app.feature.shop

import kotlinx.coroutines.flow.StateFlow as j0_2
import ir.mimelin.android.data.model.api.shop.Product
import ir.mimelin.android.data.model.api.shop.Store

interface StoreScreen : ScreenState {
    /**
     * Store details and its product list are emitted on separate streams.
     */
    val store: j0_2<Store?>
    val products: j0_2<List<Product>?>
}
