/*
 * Wraps either a cart or a pre-invoice as one sealed row type; each subclass's companion gives a
 * fixed view type, 1 for carts and 2 for pre-invoices, which ShopAdapter reads.
 */
package app.shop.holder

import api.shop.response.ShopCartsResponse.PreInvoice
import ir.mimelin.android.data.model.api.shop.Cart

sealed class ListItemModel(type: Int) {

    class CartListItem(val cartItem: Cart) : ListItemModel(viewType) {
        companion object CartItemTypeFactory {
            val viewType: Int
                get() = 1
        }
    }

    class PreInvoiceListItem(val preInvoiceItem: PreInvoice) : ListItemModel(viewType) {

        companion object PreInvoiceItemTypeFactory {
            val viewType: Int
                get() = 2
        }
    }
}
