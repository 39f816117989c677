/*
 * Creates a new rendezvous channel of shop intents, so each send suspends until received.
 */
package ir.mimelin.android.ui.shop.self

import app.shop2.ShopIntent
import kotlinx.coroutines.channels.Channel

object EmptySharedFlowProvider : () -> Channel<ShopIntent> {
    override fun invoke() = Channel<ShopIntent>()
}
