/*
 * Base screen state that the shop screens extend: a StateFlow of categories plus a Channel of
 * ShopAction values.
 */
package app.feature.shop

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.StateFlow
import shop.showcase.ShopShowCaseResponse
import ui.base.viewmodel.BaseContract
import ui.base.viewmodel.BaseNavigator

interface ScreenState : BaseContract<BaseNavigator> {
    val categories: StateFlow<List<ShopShowCaseResponse.Data.ShowcaseItem>>
    /**
     * A Channel, not a flow, so each sent action is received by only one collector.
     */
    val actions: Channel<ShopAction>
}
