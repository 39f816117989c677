/*
 * Supplies paged Channel items to a RecyclerView, building each row from an ItemViewHolder2 view
 * and binding the item at each position, which Paging may report as null.
 */
package app.list.views

import androidx.paging.PagingDataAdapter
import android.view.ViewGroup
import channel.model.Channel

class ChannelAdapter(
    private val onItemClick: (Channel) -> Unit,
) : PagingDataAdapter<Channel, ItemViewHolder>(ItemDiffCallback.getDiffCallback()) {

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ItemViewHolder {
        // A new view gets the click callback when it is created, so every row shares the adapter's
        // onItemClick.
        return ItemViewHolder(ItemViewHolder2(parent.context, onItemClick))
    }
}
