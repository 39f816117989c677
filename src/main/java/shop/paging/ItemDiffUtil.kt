package shop.paging

import androidx.recyclerview.widget.DiffUtil
import app.navigation.shop.CategoryModels as Departure

object ItemDiffUtil {
        val diffCallback = object : DiffUtil.ItemCallback<Departure>() {
            override fun areItemsTheSame(oldItem: Departure, newItem: Departure): Boolean {
                // Items match only when both are the same subtype with equal ids; the single
                // loading placeholder always matches itself.
                return when (oldItem) {
                    is Departure.BrandItem -> if (newItem is Departure.BrandItem) newItem.store.shopId == oldItem.store.shopId else false
                    is Departure.ProductClick -> if(newItem is Departure.ProductClick) newItem.product.id == oldItem.product.id else false
                    Departure.LoadingListItem -> newItem is Departure.LoadingListItem
                    is Departure.CategoryUiState -> if(newItem is Departure.CategoryUiState) newItem.store.shopId == oldItem.store.shopId else false
                }
            }

            // Contents are compared by the wrapped product or store, so a matched item rebinds
            // when its fields change.
            override fun areContentsTheSame(oldItem: Departure, newItem: Departure): Boolean {
                return when (oldItem) {
                    is Departure.BrandItem -> (newItem as? Departure.BrandItem)?.store == oldItem.store
                    is Departure.ProductClick -> (newItem as? Departure.ProductClick)?.product == oldItem.product
                    Departure.LoadingListItem -> newItem is Departure.LoadingListItem
                    is Departure.CategoryUiState -> (newItem as? Departure.CategoryUiState)?.store == oldItem.store
                }
            }
        }
}
