/*
 * Keeps one DiffUtil.ItemCallback for Channel lists, created once, and returns that same instance
 * from every getDiffCallback call.
 */
package app.list.views

import androidx.recyclerview.widget.DiffUtil
import channel.model.Channel

object ItemDiffCallback {

    private val DIFF_CALLBACK : DiffUtil.ItemCallback<Channel> = object : DiffUtil.ItemCallback<Channel>() {
        override fun areItemsTheSame(oldItem: Channel, newItem: Channel): Boolean {
            return false
        }

        override fun areContentsTheSame(oldItem: Channel, newItem: Channel): Boolean {
            return false
        }

    }


    /**
     * ChannelAdapter passes this to its PagingDataAdapter constructor.
     */
    fun getDiffCallback() : DiffUtil.ItemCallback<Channel> {
        return DIFF_CALLBACK
    }
}
