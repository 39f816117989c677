/*
 * Search list entry wrapping one Product, using view type 0 in ItemAdapter.
 */
package app.inject.search

import androidx.compose.runtime.internal.StabilityInferred
import ir.mimelin.android.data.model.api.shop.Product

@StabilityInferred(parameters = 0)
class ProductItem(val product: Product) : SearchItem(0) {

    companion object
}
