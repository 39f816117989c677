/*
 * Ignores any shop action it receives; EventFlowFactory passes it as the channel's
 * undelivered-element callback.
 */
package ir.mimelin.android.ui.vitrin.charities.viewModel

import app.feature.shop.ShopAction

object NoOpEventHandler : (ShopAction) -> Unit {

    override fun invoke(it: ShopAction) = Unit
}
