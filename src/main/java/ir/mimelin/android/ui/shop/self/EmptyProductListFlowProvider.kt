/*
 * Creates a new product-list state flow starting with an empty list. Every call returns a separate
 * instance.
 */
package ir.mimelin.android.ui.shop.self

import ir.mimelin.android.data.model.api.shop.Product
import kotlinx.coroutines.flow.MutableStateFlow

object EmptyProductListFlowProvider : () -> MutableStateFlow<List<Product>> {
    override fun invoke(): MutableStateFlow<List<Product>> = MutableStateFlow(emptyList())
}
