package ui.transactions

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ir.mimelin.android.data.model.api.transaction.Transaction
import splitties.dimensions.dip

/**
 * The transactions tab's rows: one per transaction (its title, state, price and date), and while
 * more pages may come, a loading row at the end whose showing asks the listener for the next page.
 */
class TransactionAdapter(
    val transactions: ArrayList<Transaction>,
    private val context: Context
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface LoadMoreListener {
        fun onLoadMore()
    }

    private var loadMoreListener: LoadMoreListener? = null
    private var hasLoadingItem = false

    fun setLoadMoreListener(listener: LoadMoreListener) {
        loadMoreListener = listener
    }

    /** Appends a page; a loading row shown before it goes away. */
    @SuppressLint("NotifyDataSetChanged")
    fun addTransactions(list: List<Transaction>) {
        hasLoadingItem = false
        transactions.addAll(list)
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun clearTransactions() {
        hasLoadingItem = false
        transactions.clear()
        notifyDataSetChanged()
    }

    fun addLoadingItem() {
        if (hasLoadingItem) return
        hasLoadingItem = true
        notifyItemInserted(transactions.size)
    }

    /** The transaction of the row, or null for the loading row or a position out of range. */
    fun getTransaction(position: Int): Transaction? = transactions.getOrNull(position)

    override fun getItemCount(): Int = transactions.size + if (hasLoadingItem) 1 else 0

    override fun getItemViewType(position: Int): Int = if (position < transactions.size) ROW else LOADING

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (viewType == ROW) RowHolder(context) else object : RecyclerView.ViewHolder(ProgressBar(context)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is RowHolder) {
            holder.bind(transactions[position])
        } else {
            loadMoreListener?.onLoadMore()
        }
    }

    private class RowHolder(context: Context) : RecyclerView.ViewHolder(LinearLayout(context)) {
        private val title = TextView(context).apply { textSize = 14f; setTextColor(Color.parseColor("#212121")) }
        private val state = TextView(context).apply { textSize = 12f }
        private val price = TextView(context).apply { textSize = 14f; setTextColor(Color.parseColor("#212121")) }
        private val date = TextView(context).apply { textSize = 12f; setTextColor(Color.parseColor("#666666")) }

        init {
            (itemView as LinearLayout).apply {
                orientation = LinearLayout.VERTICAL
                layoutDirection = View.LAYOUT_DIRECTION_RTL
                layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT)
                setPadding(context.dip(16), context.dip(12), context.dip(16), context.dip(12))
                addView(title)
                addView(price)
                addView(LinearLayout(context).apply {
                    addView(state, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
                    addView(date)
                })
            }
        }

        fun bind(transaction: Transaction) {
            title.text = transaction.getDisplayTitle()
            price.text = transaction.getFormattedPrice()
            state.text = transaction.state?.persian ?: ""
            transaction.state?.color?.let {
                try {
                    state.setTextColor(Color.parseColor(it))
                } catch (e: IllegalArgumentException) {
                    state.setTextColor(Color.parseColor("#666666"))
                }
            }
            date.text = transaction.getIssuedDate()
        }
    }

    private companion object {
        const val ROW = 0
        const val LOADING = 1
    }
}
