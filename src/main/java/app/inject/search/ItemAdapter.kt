/*
 * Paged RecyclerView adapter for mixed search results: getItemViewType reads each item's viewType,
 * onCreateViewHolder maps that number to a holder, and onBindViewHolder passes the item to that
 * holder's bind. Taps from every holder reach the single onItemClickListener, wrapped as a
 * SearchItem.
 */
package app.inject.search

import androidx.compose.runtime.internal.StabilityInferred
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import android.view.ViewGroup
import app.view.tree.dpToPx
import app.view.tree.height
import app.view.tree.width

@StabilityInferred(parameters = 0)
class ItemAdapter : PagingDataAdapter<SearchItem, BaseViewHolder<SearchItem, *>>(
    object : DiffUtil.ItemCallback<SearchItem>() {
        override fun areItemsTheSame(
            oldItem: SearchItem,
            newItem: SearchItem
        ): Boolean {
            // Only classes are compared, so two ProductItem entries with different products count
            // as the same item; with no else branch, this when compiles only while these four
            // classes cover every SearchItem subtype.
            return when (oldItem) {
                is CategoriesItem -> newItem is CategoriesItem
                is ProductItem -> newItem is ProductItem
                is HistoryItem -> newItem is HistoryItem
                is StoreListItem -> newItem is StoreListItem
            }
        }

        override fun areContentsTheSame(
            oldItem: SearchItem,
            newItem: SearchItem
        ): Boolean {
            return oldItem == newItem
        }
    }
) {
    // Set by the owner of the adapter; while it is null, taps are dropped.
    var onItemClickListener: ((SearchItem) -> Unit)? = null

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolder<SearchItem, *> {
        // View types: 0 product, 1 store, 2 categories, 3 history
        val viewHolder = when (viewType) {
            0 -> ProductViewHolder(parent.context) {
                onItemClickListener?.invoke(it)
            }.apply {
                itemView.layoutParams = ViewGroup.LayoutParams(width(), height())
            }
            1 -> StoreViewHolder(parent.context) {
                // A tapped store is wrapped as a one-element StoreListItem; category and history
                // taps below are wrapped the same way.
                onItemClickListener?.invoke(StoreListItem(listOf(it)))
            }.apply {
                itemView.setPadding(
                    itemView.paddingLeft,
                    dpToPx(parent.context, 8),
                    itemView.paddingRight,
                    dpToPx(parent.context, 8)
                )
            }
            2 -> CategoriesViewHolder(parent.context) {
                onItemClickListener?.invoke(CategoriesItem(listOf(it)))
            }.apply {
                itemView.setPadding(
                    itemView.paddingLeft,
                    dpToPx(parent.context, 8),
                    itemView.paddingRight,
                    dpToPx(parent.context, 8)
                )
            }
            3 -> HistoryViewHolder(parent.context) {
                onItemClickListener?.invoke(HistoryItem(listOf(it)))
            }.apply {
                itemView.setPadding(
                    itemView.paddingLeft,
                    dpToPx(parent.context, 8),
                    itemView.paddingRight,
                    dpToPx(parent.context, 8)
                )
            }
            else -> EmptyViewHolder(parent.context)
        }

        // Each holder expects one item subtype, and bind gets the right one only while viewType
        // numbers and these branches stay paired.
        @Suppress("UNCHECKED_CAST")
        return viewHolder as BaseViewHolder<SearchItem, *>
    }

    override fun onBindViewHolder(
        holder: BaseViewHolder<SearchItem, *>,
        position: Int
    ) {
        getItem(position)?.let {
            holder.bind(it)
        }
    }

    override fun getItemViewType(position: Int): Int {
        // A null item is a paging placeholder, and -1 then selects EmptyViewHolder.
        return getItem(position)?.viewType ?: -1
    }
}
