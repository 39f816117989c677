/*
 * Shows a list of Transaction items, each in a MyInsuranceView. The adapter passes each view's
 * refresh id on to onRefreshClick.
 */
package ui.transaction

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ir.mimelin.android.data.model.api.transaction.Transaction
import ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.myinsurance.MyInsuranceView

class TransactionAdapter(
    private val onRefreshClick: (insuranceId: String) -> Unit
) : RecyclerView.Adapter<TransactionViewHolder>() {

    private val mList = ArrayList<Transaction>()

    /**
     * Replaces the whole list; notifyDataSetChanged makes every row bind again.
     */
    fun setItems(list: List<Transaction>) {
        mList.clear()
        mList.addAll(list)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TransactionViewHolder {
        val insuranceView = MyInsuranceView(parent.context) { refreshId -> onRefreshClick(refreshId) }
        return TransactionViewHolder(insuranceView)
    }

    override fun onBindViewHolder(holder: TransactionViewHolder, position: Int) {
        val item = getItem(position)
        // With three items, position 2 hides its divider; a single item counts as both first and
        // last.
        val hideDivider = position == mList.size - 1
        val isFirst = position == 0
        holder.bind(item, hideDivider, isFirst)
    }

    override fun getItemCount(): Int = mList.size

    fun getItem(position: Int): Transaction {
        return mList[position]
    }
}
