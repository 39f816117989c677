/*
 * Holds one channel row; each bind resets it to LayoutSizes dimensions, then fills it unless the
 * channel is null.
 */
package app.list.views

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.view.tree.LayoutSizes
import channel.model.Channel

class ItemViewHolder(
    val channelItemView: ItemViewHolder2
) : RecyclerView.ViewHolder(channelItemView.root) {

    fun bind(item: Channel?) {
        itemView.layoutParams = ViewGroup.LayoutParams(LayoutSizes.width(), LayoutSizes.height())
        item?.let(channelItemView::bindData)
    }
}
