/*
 * Feeds paged CategoryModels into a RecyclerView. Each item's viewType picks the layout in
 * onCreateViewHolder, ItemDiffUtil decides which rows change, and binding goes through
 * ItemViewHolder, which routes clicks to the listener given here.
 */
package shop.paging

import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import app.navigation.shop.CategoryModels
import brand.item.ProductItemDelegate
import brand.item.create
import brand.item.createBrandItem
import brand.item.createLoadingItem
import brand.item.createProductItemUi

class PagingItemAdapter(private val onItemClickListener: (CategoryModels) -> Unit): PagingDataAdapter<CategoryModels, ItemViewHolder<CategoryModels, ItemBinder<CategoryModels>>>(
    ItemDiffUtil.diffCallback) {
    override fun onBindViewHolder(holder: ItemViewHolder<CategoryModels, ItemBinder<CategoryModels>>, position: Int) {
        val item = getItem(position)
        // Paging returns null for positions not loaded yet, and such holders are left unbound.
        if(item != null) {
            holder.bind(item)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder<CategoryModels, ItemBinder<CategoryModels>> {
        return when(viewType) {
            // View types 0, 1 and 2 build the product, create() and brand layouts; any other
            // number builds a loading row.
            0 -> ProductItemDelegate(
                parent.context.createProductItemUi(),
                onItemClickListener
            )
            1 -> ItemViewHolder(parent.context.create(), onItemClickListener)
            2 -> ItemViewHolder(parent.context.createBrandItem(onItemClickListener), onItemClickListener)
            else -> ItemViewHolder(parent.context.createLoadingItem(), onItemClickListener)
        } as ItemViewHolder<CategoryModels, ItemBinder<CategoryModels>>
    }

    override fun getItemViewType(position: Int): Int {
        return if (itemCount == 0) {
            CategoryModels.LoadingListItem.viewType
        } else {
            // A null item falls back to view type 0, the product layout.
            getItem(position)?.viewType ?: 0
        }
    }
}
