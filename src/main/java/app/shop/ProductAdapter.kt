/*
 * Shows products in a RecyclerView. ListAdapter diffs each submitted list with
 * ProductDiffCallback, each row is a ProductItemDelegate bound to a ProductClick wrapper, and row
 * clicks are forwarded to onItemClickListener.
 */
package app.shop

import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.ListAdapter
import app.navigation.shop.CategoryModels
import brand.item.ProductItemDelegate
import brand.item.createProductItemUi
import ir.mimelin.android.data.model.api.shop.Product

class ProductAdapter(val onItemClickListener: (Product) -> Unit) :
    ListAdapter<Product, ProductItemDelegate>(
        AsyncDifferConfig.Builder<Product>(ProductDiffCallback.diffCallback).build()
    ) {

    override fun onBindViewHolder(holder: ProductItemDelegate, position: Int) {
        val product = getItem(position)
        holder.bind(CategoryModels.ProductClick(product))
    }

    /**
     * createProductItemUi runs with the parent's context as its receiver.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductItemDelegate = with(parent.context) {
        ProductItemDelegate(createProductItemUi()) {
            // The row's events of any other type are ignored.
            if (it is CategoryModels.ProductClick) onItemClickListener(it.product)
        }
    }
}
