/*
 * Defines the two kinds of cart row: product rows pass type 1 to the base class, and the
 * pre-invoice row passes type 2.
 */
package app.shop.holder

import api.shop.response.ShopCartsResponse
import ir.mimelin.android.data.model.api.shop.Cart

sealed class ShopListItem(val type: Int) {
    class ProductListItem(val productItem: ShopCartsResponse.CartProduct) :
        ShopListItem(viewType) {
        companion object {
            val viewType = 1
        }
    }

    class PreInvoiceListItem(val preInvoiceItem: Cart) : ShopListItem(viewType) {
        companion object {
            val viewType = 2
        }
    }
}
