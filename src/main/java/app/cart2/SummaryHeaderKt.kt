package app.cart2

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import api.shop.response.ShopCartsResponse
import app.util.AppHelpers
import ir.mimelin.android.R

/**
 * The pre-invoice header of the cart list: the packs' price, discount, shipping cost and the
 * payable sum, in toman (the server gives rial).
 */
fun Context.createSummaryHeader(): SummaryHeader = object : SummaryHeader {
    override val ctx: Context = this@createSummaryHeader
    private val titleView = TextView(ctx).apply { textSize = 16f }
    private val priceView = TextView(ctx)
    private val discountView = TextView(ctx)
    private val shippingView = TextView(ctx)
    private var titleTotalPriceRes = R.string.total
    private var titleDiscountRes = R.string.total_discount

    override val root: LinearLayout = LinearLayout(ctx).apply {
        orientation = LinearLayout.VERTICAL
        layoutDirection = View.LAYOUT_DIRECTION_RTL
        addView(titleView)
        addView(priceView)
        addView(discountView)
        addView(shippingView)
    }

    override fun setHeader(
        titleRes: Int,
        iconTitle: Int,
        iconTitleRes: Int,
        backgroundColorRes: Int,
        titleDiscountRes: Int,
        titleTotalPriceRes: Int
    ) {
        titleView.setText(titleRes)
        root.setBackgroundResource(backgroundColorRes)
        this.titleDiscountRes = titleDiscountRes
        this.titleTotalPriceRes = titleTotalPriceRes
    }

    private fun toman(rial: Int?) =
        AppHelpers.formatNumber(rial?.let { it / 10L }) + " " + ctx.getString(R.string.toman)

    override fun bind(data: ShopCartsResponse.PreInvoice) {
        priceView.text = ctx.getString(titleTotalPriceRes) + ": " + toman(data.priceRial)
        discountView.text = ctx.getString(titleDiscountRes) + ": " + toman(data.discountRial)
        shippingView.text = ctx.getString(R.string.shipping_cost) + ": " + toman(data.shippingCost)
    }
}
