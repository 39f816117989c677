package cart

import android.content.Context
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import api.shop.response.ShopCartsResponse
import app.cart2.BillsView
import app.util.formatPrice
import app.util.getBoldFont
import app.util.setButtonLoading
import ir.mimelin.android.R
import splitties.views.dsl.material.MaterialComponentsStyles

/**
 * The batch payment's pay bar: how many bills and their total, and the pay button. Stands in for
 * app.cart2.RenveTiaCard, the bar of the first commit, until that compiles.
 */
fun createHelper(context: Context): BillsView = BillsPayBar(context)

private class BillsPayBar(override val ctx: Context) : BillsView {
    private var onPayClick: () -> Unit = {}

    override fun setOnPayClick(onPayClick: () -> Unit) {
        this.onPayClick = onPayClick
    }

    private val summary = TextView(ctx).apply { typeface = getBoldFont(ctx); textSize = 14f }

    private val payButton = MaterialComponentsStyles(ctx).button.unelevated {
        setText(R.string.pay)
        isEnabled = false
        setOnClickListener { onPayClick() }
    }

    override val root = LinearLayout(ctx).apply {
        orientation = LinearLayout.HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        val pad = (16 * resources.displayMetrics.density).toInt()
        setPadding(pad, pad / 2, pad, pad / 2)
        addView(summary, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
        addView(payButton)
    }

    override fun showTotals(billsCount: Int, billsTotalPrice: Int) {
        summary.text = ctx.getString(R.string.bill) + ": " + billsCount + " — " +
            formatPrice(billsTotalPrice.toLong()) + " " + ctx.getString(R.string.rial)
        payButton.isEnabled = billsCount > 0
    }

    override fun showSelection(data: ShopCartsResponse.PreInvoice, selectedItemsIndex: List<Int>) {
        showTotals(selectedItemsIndex.size, data.priceRial ?: 0)
    }

    /** The pay button gives way to a progress while the batch loads or is paid. */
    override fun hideProgress() = payButton.setButtonLoading(true)

    /** The pay button is back, once the server has answered. */
    override fun showEmpty() = payButton.setButtonLoading(false)
}
