/*
 * Shows the cash-back profit part of a transaction result. A vertical layout stacks a profit row,
 * an info row and a dashed divider, and all three start hidden. setTransaction reveals the profit
 * row and the divider only for a successful transaction with a non-zero profitRial, and fills the
 * row through DataRow.setData. Nothing in this class hides them again.
 */
package ir.mimelin.android.ui.transactions.transactionResult

import android.content.Context
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RectShape
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import ir.mimelin.android.Base
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.transaction.Transaction
import splitties.dimensions.dip
import splitties.views.dsl.core.horizontalMargin
import splitties.views.dsl.core.view
import splitties.views.textColorResource
import app.util.AppHelpers
import app.util.getBoldFont
import app.util.getColorCompat
import app.util.getMediumFont
import app.util.hide
import app.util.show

class CacheBack(context: Context) : LinearLayout(context) {
    private var transaction: Transaction? = null

    /**
     * The profit line is styled through DataRow's title view, with a check-circle icon at the
     * start and a medium font at 10sp in the primary transaction colour.
     */
    private val profitRow = DataRow(context).apply {
        tvTitle.apply {
            setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_check_circle, 0, 0, 0)
            typeface = getMediumFont(context)
            textSize = 10f
            textColorResource = R.color.color_trans_primary
        }
        // Qualified with this@CacheBack, so it sets the outer layout's gravity, not the row's,
        // even though it sits inside the row's apply block.
        this@CacheBack.gravity = Gravity.CENTER_VERTICAL
        hide()
    }

    private val infoRow = DataRow(context).apply {
        tvTitle.apply {
            setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_finance, 0, 0, 0)
            typeface = getMediumFont(context)
            textSize = 10f
            textColorResource = R.color.color_trans_primary
        }
        hide()
    }

    // Dashed stroke drawn as the divider line
    private val dividerDrawable = ShapeDrawable(RectShape()).apply {
        // Stroke style plus a DashPathEffect of 4dp dashes and 5dp gaps, with zero phase, turns
        // the rectangle outline into a dashed line; dip converts both lengths to pixels for the
        // screen density.
        paint.run {
            color = Color.parseColor("#D9D9D9")
            style = Paint.Style.STROKE
            pathEffect = DashPathEffect(
                floatArrayOf(context.dip(4f), context.dip(5f)),
                0.0f
            )
        }
    }

    private val divider = view<View> {
        background = dividerDrawable
        hide()
    }

    init {
        orientation = LinearLayout.VERTICAL
        addView(profitRow, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            topMargin = dip(20)
        })
        addView(infoRow, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            topMargin = dip(22)
        })
        // The divider is 1dp tall and inset 24dp on each side, so the dashed outline of the rect
        // shows as a thin line.
        addView(divider, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dip(1)).apply {
            horizontalMargin = dip(24)
            topMargin = dip(24)
        })
    }

    fun setTransaction(transaction: Transaction) {
        this.transaction = transaction
        // Only the successful status key is handled; any other key, or a null state, leaves every
        // row as it was.
        when (transaction.state?.key) {
            Transaction.TransactionStatus.SuccessfulStatus.type -> {
                transaction.profitRial?.let {
                    if (it != 0) {
                        // Zero profit is skipped. profitRial is converted to Long and divided by
                        // 10 with integer division before formatting, so 12345 becomes 1234, which
                        // is then labelled with the toman unit string.
                        val profitStr = AppHelpers.formatNumber(it.toLong() / 10)
                        val tmn = AppHelpers.buildStartAlignedSpannable(
                            profitStr,
                            "  ${Base.getAppContext().getString(R.string.toman_unit)}",
                            Base.getAppContext().getColorCompat(R.color.color_primary_source),
                            Base.getAppContext().getColorCompat(R.color.color_trans_primary),
                            getBoldFont(Base.getAppContext()),
                            getMediumFont(Base.getAppContext()),
                            14f,
                            10f
                        )

                        profitRow.show()
                        divider.show()
                        profitRow.setData(context.getString(R.string.profit_purchase), tmn.toString())
                    }
                }
            }
        }
    }
}
