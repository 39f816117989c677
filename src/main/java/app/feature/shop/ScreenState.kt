package app.feature.shop

import dm.f_2
import em.j0_2
import shop.showcase.ShopShowcaseResponse
import ui.base.viewmodel.BaseContract
import ui.base.viewmodel.BaseNavigator

interface ScreenState : BaseContract<BaseNavigator> {
    /**
     * Every shop screen shares the categories stream and the actions channel.
     */
    val categories: j0_2<List<ShopShowcaseResponse.Data.ShowcaseItem>>
    val actions: f_2<ShopAction>
}
