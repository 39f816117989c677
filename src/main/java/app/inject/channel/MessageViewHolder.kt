/*
 * Holds one channel message row and binds a MessageWithFlow into its MessageBinding, setting the
 * row's layout params again on every bind.
 */
package app.inject.channel

import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.RecyclerView
import app.deeplink.LayoutParamsFactory
import ir.mimelin.android.ui.messaging.channel.self.MessageWithFlow

@StabilityInferred(parameters = 0)
class MessageViewHolder(
    private val binding: MessageBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(message: MessageWithFlow?) {
        itemView.layoutParams = LayoutParamsFactory.createFrameParamsMargins(
            LayoutParamsFactory.matchParent,
            LayoutParamsFactory.wrapContent,
            leftMargin = 16F,
            topMargin = 8F,
            rightMargin = 16F,
            bottomMargin = 8F
        )

        // A null message skips binding, so the views keep whatever the previous bind left in them.
        message?.let(binding::bind)
    }
}
