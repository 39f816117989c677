/*
 * DiffUtil callback for MessageWithFlow lists: items match by their message id, and no pair is
 * ever treated as having equal contents.
 */
package app.inject.channel

import androidx.recyclerview.widget.DiffUtil
import ir.mimelin.android.ui.messaging.channel.self.MessageWithFlow

val callback = object : DiffUtil.ItemCallback<MessageWithFlow>() {
    override fun areItemsTheSame(
        oldItem: MessageWithFlow,
        newItem: MessageWithFlow
    ): Boolean {
        return oldItem.message.id == newItem.message.id
    }

    override fun areContentsTheSame(
        oldItem: MessageWithFlow,
        newItem: MessageWithFlow
    ): Boolean {
        // Every matched pair is reported as changed.
        return false
    }
}
