/*
 * Tells DiffUtil how to match and compare ShopPagingData entries by the ShopItem subtype that each
 * one wraps. areItemsTheSame treats any two entries of the same subtype as the same item.
 * areContentsTheSame compares one identifying field per subtype, such as the product id, the
 * store's shopId, the text, the URL or the value.
 */
package app.shop.holder

import androidx.recyclerview.widget.DiffUtil

object ItemDiffCallback : DiffUtil.ItemCallback<ShopPagingData>() {
    /**
     * The when has no else branch, so it has to cover every ShopItem subtype. Two different
     * products still count as the same item here.
     */
    override fun areItemsTheSame(oldItem: ShopPagingData, newItem: ShopPagingData): Boolean {
        return when (oldItem.itemModels) {
            is ShopItem.UrlItem -> newItem.itemModels is ShopItem.UrlItem
            is ShopItem.StoreCardItem -> newItem.itemModels is ShopItem.StoreCardItem
            is ShopItem.EmptyItem -> newItem.itemModels is ShopItem.EmptyItem
            is ShopItem.ProductItem -> newItem.itemModels is ShopItem.ProductItem
            is ShopItem.ValueItem -> newItem.itemModels is ShopItem.ValueItem
            is ShopItem.StoreItem -> newItem.itemModels is ShopItem.StoreItem
            is ShopItem.TextItem -> newItem.itemModels is ShopItem.TextItem
            is ShopItem.LogoItem -> newItem.itemModels is ShopItem.LogoItem
            is ShopItem.StoreDetailItem -> newItem.itemModels is ShopItem.StoreDetailItem
        }
    }

    /**
     * Only the listed field is compared. A product with the same id but other changed fields
     * counts as unchanged and is not rebound.
     */
    override fun areContentsTheSame(oldItem: ShopPagingData, newItem: ShopPagingData) =
        when (val items = oldItem.itemModels) {
            is ShopItem.ProductItem -> newItem.itemModels.let { it is ShopItem.ProductItem && it.product.id == items.product.id }
            is ShopItem.StoreItem -> newItem.itemModels.let { it is ShopItem.StoreItem && it.store.shopId == items.store.shopId }
            is ShopItem.StoreCardItem -> newItem.itemModels.let { it is ShopItem.StoreCardItem && it.store.shopId == items.store.shopId }
            is ShopItem.TextItem ->  newItem.itemModels.let { it is ShopItem.TextItem && it.text == items.text }
            is ShopItem.StoreDetailItem -> newItem.itemModels.let { it is ShopItem.StoreDetailItem && it.store.shopId == items.store.shopId }
            is ShopItem.UrlItem ->  newItem.itemModels.let { it is ShopItem.UrlItem && it.url == items.url }
            is ShopItem.EmptyItem ->  newItem.itemModels is ShopItem.EmptyItem
            // Logo items are always reported as changed
            is ShopItem.LogoItem ->  false
            is ShopItem.ValueItem ->  newItem.itemModels.let { it is ShopItem.ValueItem && it.value == items.value }
        }
}
