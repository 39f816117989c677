/*
 * A cart screen UI exposing three PaymentCardView sections that is filled from a Store.
 */
package app.cart2

import ir.mimelin.android.data.model.api.shop.Store
import splitties.views.dsl.core.Ui

interface ShopCartView : Ui {
    val cartSummary: PaymentCardView
    val cartItems: PaymentCardView
    val paymentState: PaymentCardView
    fun showStore(data: Store)
}
