/*
 * Builds the row in code: a white, padded horizontal layout holding a text column and a delete
 * label. bind fills the texts from a BillBatchItem and points the delete label at that item.
 */
package ir.mimelin.android.widget

import android.content.Context
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import app.bill.BillBatchPaymentListResponse
import app.util.getBoldFont
import app.util.formatPrice
import ir.mimelin.android.R

/**
 * A bill of the batch payment: its description, owner (or bill id) and amount, and a delete
 * button that hands the bill to [onItemClick].
 */
class BillsBatchPaymentLayout(
    context: Context,
    private val onItemClick: ((BillBatchPaymentListResponse.BillBatchItem) -> Unit)?,
) : LinearLayout(context) {

    private val title = TextView(context).apply { typeface = getBoldFont(context); textSize = 14f }
    private val owner = TextView(context).apply { textSize = 12f }
    private val price = TextView(context).apply { textSize = 14f }
    private val delete = TextView(context).apply { setText(R.string.delete) }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        // This is 12 dp in pixels, so at density 2.0 the padding is 24 px.
        val pad = (12 * resources.displayMetrics.density).toInt()
        setPadding(pad, pad, pad, pad)
        setBackgroundResource(R.color.white)
        // Width 0 and weight 1 give the column all the width the delete label leaves.
        addView(LinearLayout(context).apply {
            orientation = VERTICAL
            addView(title)
            addView(owner)
            addView(price)
        }, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(delete.apply { setPadding(pad, pad, pad, pad) })
    }

    fun bind(model: BillBatchPaymentListResponse.BillBatchItem) {
        title.text = model.description.orEmpty()
        // A null or empty owner falls back to the bill id, and a null id shows nothing.
        owner.text = model.billOwner?.takeIf { it.isNotEmpty() } ?: model.billId.orEmpty()
        // A null price shows as 0.
        price.text = formatPrice((model.priceRial ?: 0).toLong()) + " " + context.getString(R.string.rial)
        // Set again on every bind, so a tap reports the item bound last; a null onItemClick makes
        // the tap do nothing.
        delete.setOnClickListener { onItemClick?.invoke(model) }
    }
}
