/*
 * Declares a hosted header that is configured from resource ids through setHeader and filled from
 * a pre-invoice response through bind.
 */
package app.cart2

import app.ui.core.ViewHost
import api.shop.response.ShopCartsResponse

interface SummaryHeader : ViewHost {
    fun setHeader(
        titleRes: Int,
        iconTitle: Int,
        iconTitleRes: Int,
        backgroundColorRes: Int,
        titleDiscountRes: Int,
        titleTotalPriceRes: Int
    )

    fun bind(data: ShopCartsResponse.PreInvoice)
}
