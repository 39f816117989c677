/*
 * The adapter's differ treats two products as the same row when their ids match, and as unchanged
 * when equals holds, so only changed rows are rebound.
 */
package app.shop

import androidx.recyclerview.widget.DiffUtil
import ir.mimelin.android.data.model.api.shop.Product

object ProductDiffCallback {
    val diffCallback = object : DiffUtil.ItemCallback<Product>() {
        override fun areItemsTheSame(oldItem: Product, newItem: Product): Boolean {
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: Product, newItem: Product): Boolean {
            return oldItem == newItem
        }
    }
}
