/*
 * Lets one view serve both interfaces. The default overrides forward SummaryHeader's calls
 * unchanged, so an implementation writes only bindTitles and bindPrices. Code holding a
 * SummaryHeader reaches these two without knowing this type.
 */
package app.cart2

import api.shop.response.ShopCartsResponse

/**
 * The cart's price summary (PriceSummaryView): bindTitles sets its labels, icon and colours,
 * bindPrices shows a pre-invoice's amounts. It is the [SummaryHeader] that the shop's adapters
 * build, whose setHeader and bind are these two under their names.
 */
interface Checks : SummaryHeader {
    fun bindTitles(titleRes: Int, iconTitle: Int, iconTitleRes: Int, backgroundColorRes: Int, titleDiscountRes: Int, titleTotalPriceRes: Int)
    fun bindPrices(data: ShopCartsResponse.PreInvoice)

    override fun setHeader(titleRes: Int, iconTitle: Int, iconTitleRes: Int, backgroundColorRes: Int, titleDiscountRes: Int, titleTotalPriceRes: Int) =
        bindTitles(titleRes, iconTitle, iconTitleRes, backgroundColorRes, titleDiscountRes, titleTotalPriceRes)

    override fun bind(data: ShopCartsResponse.PreInvoice) = bindPrices(data)
}
