/*
 * Contract for a cart row view that binds one cart product and reports selections through a
 * four-argument callback.
 */
package app.cart2

import api.shop.response.ShopCartsResponse
import ir.mimelin.android.data.model.api.shop.Product
import splitties.views.dsl.core.Ui

interface CartItemView2 : Ui {
    fun setOnProductSelected(onProductSelected: (Product, Boolean, String, String) -> Unit)
    fun bindData(data: ShopCartsResponse.CartProduct)

}
