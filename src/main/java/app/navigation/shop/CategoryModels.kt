/*
 * Sealed list models in which each subtype passes a fixed viewType to the base: products, stores
 * wrapped as state or brand items, and a loading placeholder.
 */
package app.navigation.shop

import ir.mimelin.android.data.model.api.shop.Product
import ir.mimelin.android.data.model.api.shop.Store

sealed class CategoryModels(val viewType: Int) {

    class ProductClick(val product: Product) : CategoryModels(0) {
        companion object
    }
    class CategoryUiState(val store: Store) : CategoryModels(1) {
        companion object
    }
    object LoadingListItem : CategoryModels(2)
    class BrandItem(val store: Store) : CategoryModels(2) {
        companion object
    }
}
