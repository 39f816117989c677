/*
 * The list passed in is the same one that addItems and clearItems change, so the caller's list and
 * the adapter's list are one. The showingLoading flag adds one position past the last transaction.
 * A caller shows it with addLoading before fetching the next page, and addItems or clearItems
 * removes it. Every change except addLoading refreshes the whole list.
 */
package app.navigation.ticket

import android.content.Context
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.util.FontProvider
import app.util.getColorCompat
import app.util.intDpToPxCeil
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.transaction.Transaction

/**
 * The paged list of the user's transactions: one row per transaction (title, description and
 * price in toman), and, after [addLoading], a progress row at the end while the next page loads.
 * Binding the last transaction asks the [LoadMoreListener] for the next page unless it is already
 * loading one.
 */
class TransactionAdapter(
    val items: ArrayList<Transaction>,
    private val context: Context
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * loadMore is called from binding. isLoading stops a second request while one is running.
     */
    interface LoadMoreListener {
        fun loadMore()
        fun isLoading(): Boolean
    }

    private var listener: LoadMoreListener? = null
    /**
     * While true, getItemCount has one extra position, the progress row at index items.size.
     */
    private var showingLoading = false

    fun setListener(listener: LoadMoreListener) {
        this.listener = listener
    }

    /**
     * Clears the flag before adding, so the progress row gives way to the new rows in one full
     * refresh. For example, 20 items with the progress row make 21 positions, and adding 10 items
     * makes 30. An empty list only removes the progress row.
     */
    fun addItems(list: List<Transaction>) {
        showingLoading = false
        items.addAll(list)
        notifyDataSetChanged()
    }

    fun clearItems() {
        showingLoading = false
        items.clear()
        notifyDataSetChanged()
    }

    /**
     * The guard stops a second progress row. The row is inserted at items.size, for example at
     * position 20 when there are 20 transactions.
     */
    fun addLoading() {
        if (showingLoading) return
        showingLoading = true
        notifyItemInserted(items.size)
    }

    /**
     * Returns null for the progress row's position and for any index out of range.
     */
    fun getItem(position: Int): Transaction? = items.getOrNull(position)

    override fun getItemCount(): Int = items.size + if (showingLoading) 1 else 0

    /**
     * Every position at or after items.size is the progress row.
     */
    override fun getItemViewType(position: Int): Int = if (position < items.size) TYPE_ITEM else TYPE_LOADING

    /**
     * Both row types are built in code: the progress row is a 56dp-high full-width strip with a
     * 32dp spinner in its centre.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = if (viewType == TYPE_LOADING) {
            LinearLayout(context).apply {
                gravity = Gravity.CENTER
                addView(ProgressBar(context), LinearLayout.LayoutParams(intDpToPxCeil(32), intDpToPxCeil(32)))
                layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, intDpToPxCeil(56))
            }
        } else TransactionRow(context)
        // An anonymous ViewHolder is enough, because binding works directly on the row view.
        return object : RecyclerView.ViewHolder(view) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The progress row has no transaction, so binding stops here, and the TransactionRow cast
        // below only runs for transaction rows.
        val item = getItem(position) ?: return
        (holder.itemView as TransactionRow).bind(item)
        // With 20 items, binding position 19 asks for the next page. The comparison with false
        // also skips the call when no listener is set, because isLoading is then null. Binding the
        // last row again while a page loads does nothing.
        if (position == items.size - 1 && listener?.isLoading() == false) listener?.loadMore()
    }

    private class TransactionRow(context: Context) : LinearLayout(context) {
        private val title = text(context, 13f, R.color.colorLightTextBlack, true)
        private val description = text(context, 11f, R.color.colorLightTextAlter, false)
        private val price = text(context, 13f, R.color.colorLightTextBase, true)

        /**
         * Padding is 16dp at the sides and 12dp at the top and bottom, and the row's height
         * follows its content.
         */
        init {
            orientation = VERTICAL
            val padding = intDpToPxCeil(16)
            setPadding(padding, intDpToPxCeil(12), padding, intDpToPxCeil(12))
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            addView(title)
            addView(description)
            addView(price)
        }

        fun bind(transaction: Transaction) {
            title.text = transaction.getDisplayTitle()
            description.text = transaction.persianDescription
            // An empty description hides its line, so the price moves up under the title.
            description.visibility = if (transaction.persianDescription.isEmpty()) View.GONE else View.VISIBLE
            // A null price leaves only a leading space before the currency word.
            price.text = "${transaction.getPriceToman() ?: ""} ${context.getString(R.string.toman)}"
        }

        /**
         * Every text is right-aligned with Gravity.RIGHT, whatever the layout direction, and is
         * sized in sp so it follows the user's font scale.
         */
        private fun text(context: Context, size: Float, color: Int, bold: Boolean) = TextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, size)
            setTextColor(context.getColorCompat(color))
            typeface = if (bold) FontProvider.getBoldFont(context) else FontProvider.getRegularFont(context)
            gravity = Gravity.RIGHT
        }
    }

    companion object {
        private const val TYPE_ITEM = 0
        private const val TYPE_LOADING = 1
    }
}
