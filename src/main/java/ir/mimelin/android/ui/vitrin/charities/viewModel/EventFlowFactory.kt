package ir.mimelin.android.ui.vitrin.charities.viewModel

import app.feature.shop.ShopAction as Departure
import kotlinx.coroutines.channels.Channel

object EventFlowFactory : () -> Channel<Departure> {

    /**
     * Uses the default Channel capacity; undelivered events go to NoOpEventHandler and are
     * dropped.
     */
    override fun invoke(): Channel<Departure> = Channel(onUndeliveredElement = NoOpEventHandler)
}
