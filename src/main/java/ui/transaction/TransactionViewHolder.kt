/*
 * Wraps a MyInsuranceView. Each bind resets its layout params so that only the first row gets a 16
 * top margin, then passes the transaction and divider flag to the view.
 */
package ui.transaction

import androidx.recyclerview.widget.RecyclerView
import ir.mimelin.android.data.model.api.transaction.Transaction
import ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.myinsurance.MyInsuranceView
import app.deeplink.LayoutParamsFactory

class TransactionViewHolder(
    private val mItemView: MyInsuranceView
) : RecyclerView.ViewHolder(mItemView) {

    fun bind(data: Transaction, hideDivider: Boolean, isFirst: Boolean) {
        mItemView.layoutParams = LayoutParamsFactory.createFrameParamsMargins(
            -1,
            -2.0f,
            topMargin = if (isFirst) 16.0f else 0.0f,
        )
        mItemView.setData(data, hideDivider)
    }
}
