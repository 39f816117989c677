package app.feature.shop

import kotlinx.coroutines.channels.Channel as f_2
import kotlinx.coroutines.flow.StateFlow as j0_2
import shop.showcase.ShopShowCaseResponse as ShopShowcaseResponse
import ui.base.viewmodel.BaseContract
import ui.base.viewmodel.BaseNavigator

interface ScreenState : BaseContract<BaseNavigator> {
    /**
     * Every shop screen shares the categories stream and the actions channel.
     */
    val categories: j0_2<List<ShopShowcaseResponse.Data.ShowcaseItem>>
    val actions: f_2<ShopAction>
}
