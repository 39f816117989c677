package ir.mimelin.android.ui.vitrin.charities.viewModel

import app.feature.shop.ShopAction as Departure

/**
 * Used as the undelivered-element callback, so a dropped event is simply discarded.
 */
object NoOpEventHandler : (Departure) -> Unit {

    override fun invoke(it: Departure) = Unit
}
