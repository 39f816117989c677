/*
 * Shows wallet incomes in a RecyclerView from one list, in which a null entry stands for the
 * loading row. Paging runs in a cycle: the owner calls addLoading, binding that null row calls the
 * OnLoadMoreListener (skipped for summary lists), and the owner hands the next page to addItems.
 * addItems drops the loading row before appending. The listener must be set before the loading row
 * binds, or that request is lost. clearItems empties everything, the loading row included.
 */
package app.wallet.transactions

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import app.cart2.CreditDetailsBinding
import app.cart2.creditDetails
import app.deeplink.LayoutParamsFactory
import app.invite.WalletItem
import app.ui.dpToPx
import app.view.tree.matchParentSize
import app.view.tree.wrapContentSize
import ir.mimelin.android.R

/**
 * Wallet items (income) as rows, with a loading row at the end while more pages may come. A
 * summary list (the earn tab's latest incomes) never asks for more.
 */
class TransactionAdapter(
    items: ArrayList<WalletItem>,
    private val context: Context,
    private val isSummary: Boolean
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /** Told when the loading row shows, to load the next page. */
    interface OnLoadMoreListener {
        /**
         * Runs each time the loading row is bound, so a rebind of the same row asks again.
         */
        fun onLoadMore()
    }

    /** The rows: a wallet item each, null for the loading row. */
    private val rows = ArrayList<WalletItem?>(items)
    private var onLoadMoreListener: OnLoadMoreListener? = null

    fun setOnLoadMoreListener(listener: OnLoadMoreListener) {
        onLoadMoreListener = listener
    }

    /** Appends a page; a loading row that was showing goes first. */
    fun addItems(items: ArrayList<WalletItem>) {
        // Removing first puts start after the real items. For example, 10 items plus a loading row
        // shrink to 10, and a page of 5 lands at positions 10 to 14.
        removeLoading()
        val start = rows.size
        rows.addAll(items)
        notifyItemRangeInserted(start, items.size)
    }

    fun addLoading() {
        // Prevents a second loading row. On an empty list lastOrNull is also null, so the
        // isNotEmpty check lets a lone loading row be added.
        if (rows.lastOrNull() == null && rows.isNotEmpty()) return
        rows.add(null)
        notifyItemInserted(rows.size - 1)
    }

    fun clearItems() {
        rows.clear()
        // Full refresh, since every position changes at once.
        notifyDataSetChanged()
    }

    private fun removeLoading() {
        if (rows.isNotEmpty() && rows.last() == null) {
            rows.removeAt(rows.size - 1)
            // After the removal, rows.size equals the removed row's old index.
            notifyItemRemoved(rows.size)
        }
    }

    /** The wallet items shown (the loading row left out). */
    override fun getItemCount(): Int = rows.size

    override fun getItemViewType(position: Int): Int = if (rows[position] == null) LOADING else ITEM

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (viewType == ITEM) {
            // Item rows sit in FrameLayout params with 8dp margins at the sides and 4dp above and
            // below.
            ItemViewHolder(creditDetails(context) {
                root.layoutParams = FrameLayout.LayoutParams(matchParentSize(), wrapContentSize()).apply {
                    setMargins(dpToPx(8), dpToPx(4), dpToPx(8), dpToPx(4))
                }
            })
        } else {
            // attachToRoot false leaves attaching to the RecyclerView. The params are then
            // replaced with full width and content height.
            LoadingViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_placeholder, parent, false).apply {
                layoutParams = ViewGroup.LayoutParams(LayoutParamsFactory.matchParent, LayoutParamsFactory.wrapContent)
            })
        }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = rows[position]
        // Item rows bind their data; the loading row falls to the else branch and asks for the
        // next page unless the list is a summary.
        if (holder is ItemViewHolder && item != null) {
            holder.bind(item)
        } else if (!isSummary) {
            onLoadMoreListener?.onLoadMore()
        }
    }

    class ItemViewHolder(private val row: CreditDetailsBinding) : RecyclerView.ViewHolder(row.root) {
        fun bind(item: WalletItem) {
            // When info is missing, the row shows an empty title and type and an amount of 0.
            val info = item.info
            // Amounts are in rials; rows show toman.
            row.setDetails(
                info?.title.orEmpty(),
                info?.persianDescription,
                (info?.amountRial ?: 0) / 10,
                item.getAmountText(),
                info?.type.orEmpty()
            )
        }
    }

    class LoadingViewHolder(view: View) : RecyclerView.ViewHolder(view)

    private companion object {
        const val ITEM = 1
        const val LOADING = 2
    }
}
