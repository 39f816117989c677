package app.cart.state

import api.shop.response.ShopCartsResponse
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

object CartStateHolder {
    /**
     * Starts as null, meaning no cart is loaded yet.
     */
    val flow by lazy { MutableStateFlow<ShopCartsResponse?>(value = null) }
    val cartState: StateFlow<ShopCartsResponse?> = flow.asStateFlow()

    /**
     * Re-emits the current cart with its refresh flag toggled so collectors receive a new value.
     */
    suspend fun emitCartUpdate() = flow.emit(
        cartState.value?.copy(
            isForRefresh = !(cartState.value?.isForRefresh ?: true)
        )
    )

    /**
     * Passing null clears the cart. An equal value is conflated and collectors get nothing new.
     */
    suspend fun emitCart(shopCartsResponse: ShopCartsResponse?) =
        flow.emit(shopCartsResponse)
}
