/*
 * Shows paged MessageWithFlow items in a RecyclerView. Each new holder wraps a fresh
 * MessageBinding carrying the shared click callback, and binding passes the item at that position,
 * which is null for a not-yet-loaded placeholder.
 */
package app.inject.channel

import android.view.View
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import ir.mimelin.android.ui.messaging.channel.self.MessageWithFlow

class ChannelMessagesAdapter(
    private val onClickListener: (view: View, message: MessageWithFlow) -> Unit,
) : PagingDataAdapter<MessageWithFlow, MessageViewHolder>(callback) {

    override fun onBindViewHolder(holder: MessageViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): MessageViewHolder {
        return MessageViewHolder(
            MessageBinding(parent.context, onClickListener = onClickListener)
        )
    }
}
