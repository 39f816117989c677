/*
 * Builds the transactions tab's views in code. The chips come from the filters list, one per key,
 * each tagged with its key. The group's listener turns a check into a call to chipSelectedListener
 * with that tag, except while setSelectedChip has the notifying flag off. Below the chips, a
 * fixed-height empty text and the refresh list share the column.
 */
package ui.transactions

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import ir.mimelin.android.R
import splitties.dimensions.dip
import transactions.TransactionsView

/**
 * The transactions tab: a scrolling row of filter chips over a pull-to-refresh list, with an
 * empty-state text in its place when there is nothing to show.
 */
class TransactionsViewImpl(override val ctx: Context) : TransactionsView {

    /** The server's filter keys (purchase kinds) and the chips' titles. */
    private val filters = listOf(
        "topUp" to R.string.charge,
        "mobileInternetPackage" to R.string.internet_package,
        "bill" to R.string.bill,
        "moneyTransfer" to R.string.card_to_card,
        "charity" to R.string.charity,
        "insurance" to R.string.insurance,
        "shopping" to R.string.shop,
        "addCredit" to R.string.increase_credit,
    )

    override var chipSelectedListener: ((String) -> Unit)? = null

    /**
     * True except while setSelectedChip checks a chip, so a programmatic check is not reported
     * back to the listener.
     */
    private var notifying = true

    override val chipGroup: ChipGroup = ChipGroup(ctx).apply {
        isSingleSelection = true
        isSingleLine = true
        setPadding(dip(8), 0, dip(8), 0)
        filters.forEach { (key, title) ->
            addView(Chip(ctx).apply {
                // Unique ids are needed because the group checks and finds chips by id; the tags
                // hold the filter keys.
                id = View.generateViewId()
                tag = key
                setText(title)
                isCheckable = true
            })
        }
        setOnCheckedChangeListener { group, checkedId ->
            val tag = group.findViewById<Chip>(checkedId)?.tag as? String ?: return@setOnCheckedChangeListener
            if (notifying) chipSelectedListener?.invoke(tag)
        }
    }

    override val recyclerView: RecyclerView = RecyclerView(ctx)

    override val swipeRefreshLayout: SwipeRefreshLayout = SwipeRefreshLayout(ctx).apply {
        addView(recyclerView)
    }

    override val emptyLayout: View = TextView(ctx).apply {
        setText(R.string.empty_state_transaction)
        gravity = Gravity.CENTER
        setTextColor(Color.parseColor("#666666"))
        visibility = View.GONE
    }

    override val root: LinearLayout = LinearLayout(ctx).apply {
        orientation = LinearLayout.VERTICAL
        layoutDirection = View.LAYOUT_DIRECTION_RTL
        addView(HorizontalScrollView(ctx).apply {
            isHorizontalScrollBarEnabled = false
            addView(chipGroup)
        }, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
        // The empty text keeps a height of 120dp and starts GONE. Zero height with weight 1 gives
        // the refresh list whatever height is left.
        addView(emptyLayout, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dip(120)))
        addView(swipeRefreshLayout, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
    }

    override fun setSelectedChip(tag: String) {
        // A tag that is not among the filters changes nothing.
        val chip = chipGroup.findViewWithTag<Chip>(tag) ?: return
        notifying = false
        // check runs the group's listener before it returns, so notifying must be false around it
        // and restored afterwards.
        chipGroup.check(chip.id)
        notifying = true
    }
}
