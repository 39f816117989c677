/*
 * Feeds a RecyclerView with transaction suggestion cards. setItems replaces the whole list and
 * redraws it. onCreateViewHolder wraps a new TransactionSuggestionItemImp that receives the shared
 * click listener. bind hands each transaction to its card and fixes the card's size.
 */
package app.cart2

import android.annotation.SuppressLint
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import ir.mimelin.android.data.model.api.transaction.Transaction
import ir.mimelin.android.widget.TransactionSuggestionItemImp

class TransactionSuggestionAdapter(
    private val clickListener: (Transaction) -> Unit
) : RecyclerView.Adapter<TransactionSuggestionAdapter.TransactionSuggestionViewHolder>() {

    private val items = ArrayList<Transaction>()

    /**
     * The incoming list is copied into items, so later changes to the caller's list are not seen
     * until setItems runs again. A full notifyDataSetChanged redraws every row.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setItems(data: List<Transaction>) {
        items.clear()
        items.addAll(data)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: TransactionSuggestionViewHolder, position: Int): Unit =
        holder.bind(items[position])

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TransactionSuggestionViewHolder =
        TransactionSuggestionViewHolder(TransactionSuggestionItemImp(parent.context, clickListener))

    override fun getItemCount(): Int = items.size


    inner class TransactionSuggestionViewHolder(private val item: TransactionSuggestionItemImp) : RecyclerView.ViewHolder(item) {
        fun bind(model: Transaction) {
            item.setTransaction(model)
            val context = item.context
            // Each card is 126dp wide and matches the parent's height, with an 8dp right margin.
            // Both values are scaled by density and truncated, e.g. at density 2.625 the card is
            // 330px wide with a 21px margin. The params are rebuilt on every bind.
            val width = (126 * context.resources.displayMetrics.density).toInt()
            val params = FrameLayout.LayoutParams(
                width,
                ViewGroup.LayoutParams.MATCH_PARENT
            ).apply {
                setMargins(
                    0, 0, (8 * item.context.resources.displayMetrics.density).toInt(), 0
                )
            }
            item.layoutParams = params
        }
    }
}
