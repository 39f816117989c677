/*
 * Builds the transaction list in code. Each showTransactions call removes all rows and adds one
 * new row per transaction, so it can be called again with a fresh list.
 */
package app.cart2

import android.content.Context
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import app.ui.transactionresult.TransactionViewHolder
import ir.mimelin.android.data.model.api.transaction.Transaction

/**
 * The list that createTransactionView builds: a TransactionViewHolder row per transaction (the
 * last without its divider); a tap on a row hands its transaction to [clickListener].
 */
class TransactionsView2(
    override val ctx: Context,
    private val clickListener: (Transaction) -> Unit
) : TransactionsView {

    override val root: LinearLayout = LinearLayout(ctx).apply { orientation = LinearLayout.VERTICAL }

    override fun showTransactions(transactionList: List<Transaction>) {
        root.removeAllViews()
        transactionList.forEachIndexed { index, transaction ->
            val row = TransactionViewHolder(ctx)
            // The flag is true only for the last index: rows 0, 1 and 2 of three pass false, false
            // and true. An empty list adds no rows.
            row.bind(transaction, index == transactionList.lastIndex)
            row.root.setOnClickListener { clickListener(transaction) }
            root.addView(row.root, LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT))
        }
    }
}
