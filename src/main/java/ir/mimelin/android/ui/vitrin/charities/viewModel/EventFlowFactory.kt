/*
 * Creates a rendezvous Channel of shop actions; any element it fails to deliver goes to
 * NoOpEventHandler, which drops it.
 */
package ir.mimelin.android.ui.vitrin.charities.viewModel

import app.feature.shop.ShopAction
import kotlinx.coroutines.channels.Channel

object EventFlowFactory : () -> Channel<ShopAction> {

    override fun invoke(): Channel<ShopAction> = Channel(onUndeliveredElement = NoOpEventHandler)
}
