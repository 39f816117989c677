/*
 * Supplies the DiffUtil callback the paging adapter uses to match CategoryModels items across
 * updates and decide whether a matched item needs rebinding; identity uses shop id or product id
 * per subtype.
 */
package shop.paging

import androidx.recyclerview.widget.DiffUtil
import app.navigation.shop.CategoryModels

object ItemDiffUtil {
        val diffCallback = object : DiffUtil.ItemCallback<CategoryModels>() {
            override fun areItemsTheSame(oldItem: CategoryModels, newItem: CategoryModels): Boolean {
                // Items of different subtypes never match, so an old BrandItem and a new
                // CategoryUiState with the same shopId still return false.
                return when (oldItem) {
                    is CategoryModels.BrandItem -> if (newItem is CategoryModels.BrandItem) newItem.store.shopId == oldItem.store.shopId else false
                    is CategoryModels.ProductClick -> if(newItem is CategoryModels.ProductClick) newItem.product.id == oldItem.product.id else false
                    // LoadingListItem is a single object, so any two loading items count as the
                    // same.
                    CategoryModels.LoadingListItem -> newItem is CategoryModels.LoadingListItem
                    is CategoryModels.CategoryUiState -> if(newItem is CategoryModels.CategoryUiState) newItem.store.shopId == oldItem.store.shopId else false
                }
            }

            // Contents are compared by the wrapped product or store, so a matched item rebinds
            // when its fields change.
            override fun areContentsTheSame(oldItem: CategoryModels, newItem: CategoryModels): Boolean {
                // A new item of another subtype casts to null, so it is compared against null
                // instead of the old item's store or product.
                return when (oldItem) {
                    is CategoryModels.BrandItem -> (newItem as? CategoryModels.BrandItem)?.store == oldItem.store
                    is CategoryModels.ProductClick -> (newItem as? CategoryModels.ProductClick)?.product == oldItem.product
                    CategoryModels.LoadingListItem -> newItem is CategoryModels.LoadingListItem
                    is CategoryModels.CategoryUiState -> (newItem as? CategoryModels.CategoryUiState)?.store == oldItem.store
                }
            }
        }
}
