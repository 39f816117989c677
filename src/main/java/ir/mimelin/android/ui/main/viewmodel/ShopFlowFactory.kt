/*
 * Creates state flows for the shop type, each starting at SHOP.
 */
package ir.mimelin.android.ui.main.viewmodel

import api.shop.response.ShopType
import kotlinx.coroutines.flow.MutableStateFlow

class ShopFlowFactory :Function0<MutableStateFlow<ShopType>> {
    companion object {
        /**
         * Shared factory; every invoke builds a new flow.
         */
        val instance = ShopFlowFactory()
    }
    override fun invoke(): MutableStateFlow<ShopType> {
        return MutableStateFlow(ShopType.SHOP)
    }
}
