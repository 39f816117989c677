package app.cart2

import api.shop.response.ShopCartsResponse
import app.ui.core.ViewHost

/**
 * The cart's price summary (PriceSummaryView): bindTitles sets its labels, icon and colours,
 * bindPrices shows a pre-invoice's amounts.
 */
interface Checks : ViewHost {
    fun bindTitles(titleRes: Int, iconTitle: Int, iconTitleRes: Int, backgroundColorRes: Int, titleDiscountRes: Int, titleTotalPriceRes: Int)
    fun bindPrices(data: ShopCartsResponse.PreInvoice)
}
