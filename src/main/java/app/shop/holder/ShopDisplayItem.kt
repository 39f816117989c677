/*
 * Models the rows of an order-details list as a sealed hierarchy, where each row passes a fixed
 * type number to the base class to serve as its RecyclerView view type. The numbers run from 0
 * through 6 with no repeats, so a when over type can pick one layout per row kind. Every class
 * except DividerItem also exposes its number through a companion getter, so callers can compare
 * types without an instance.
 */
package app.shop.holder

import api.shop.response.PurchaseOrderDetailsResponse
import app.cart2.InfoItem

sealed class ShopDisplayItem(val type: Int) {
    class ItemsListItem(val data: ArrayList<InfoItem>) : ShopDisplayItem(viewType) {
        companion object {
            val viewType: Int
                get() = 0
        }
    }

    class HeaderItem(val title: Int, val titleIcon: Int, val iconColorRes: Int) : ShopDisplayItem(viewType) {
        companion object {
            val viewType: Int
                get() = 1
        }
    }

    class ProductItem(val data: PurchaseOrderDetailsResponse.ProductItem, val isLastProduct: Boolean): ShopDisplayItem(viewType){
        companion object {
            val viewType: Int
                get() = 4
        }
    }

    class ProductSummaryItem(val data: PurchaseOrderDetailsResponse.PaymentDetails): ShopDisplayItem(viewType) {
        companion object {
            val viewType: Int
                get() = 5
        }
    }

    class PaymentResultItem(val title: Int, val icon: Int, val isSuccessfulPayment: Boolean): ShopDisplayItem(viewType) {
        companion object {
            val viewType: Int
                get() = 6
        }
    }

    object DividerItem : ShopDisplayItem(2)

    class SpaceItem(val space: Int): ShopDisplayItem(viewType) {
        companion object {
            val viewType: Int
                get() = 3
        }
    }
}
