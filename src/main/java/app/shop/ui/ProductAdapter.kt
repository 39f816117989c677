/*
 * Recycler adapter in which each item is a whole ArrayList of products, diffed by
 * ProductDiffCallback. Every holder wraps a card from ProductCardFactory that shares the single
 * click callback.
 */
package app.shop.ui

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import ir.mimelin.android.data.model.api.shop.Product

class ProductAdapter(
    private val onProductClick: (Product) -> Unit,
) : ListAdapter<ArrayList<Product>, ProductViewHolder>(ProductDiffCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductViewHolder {
        val view = ProductCardFactory.create(parent.context, onProductClick)
        return ProductViewHolder(view)
    }

    override fun onBindViewHolder(holder: ProductViewHolder, position: Int) {
        // The item at a position is a list, and that list is handed to the holder as is.
        val product = getItem(position)
        holder.bind(product)
    }
}
