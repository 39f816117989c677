/*
 * Tells DiffUtil how to match cart rows. Any two pre-invoice rows count as the same row, while
 * product rows match by itemId. areContentsTheSame returns false, so every matched row is reported
 * as changed on each update.
 */
package app.shop.holder

import androidx.recyclerview.widget.DiffUtil

object ShopItemDiffCallback : DiffUtil.ItemCallback<ShopListItem>() {
    override fun areItemsTheSame(oldItem: ShopListItem, newItem: ShopListItem): Boolean {
        return when (oldItem) {
            is ShopListItem.PreInvoiceListItem -> newItem is ShopListItem.PreInvoiceListItem
            is ShopListItem.ProductListItem -> newItem is ShopListItem.ProductListItem
                    && newItem.productItem.itemId == oldItem.productItem.itemId

        }
    }

    override fun areContentsTheSame(oldItem: ShopListItem, newItem: ShopListItem): Boolean {
        return false
    }
}
