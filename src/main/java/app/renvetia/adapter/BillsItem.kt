/*
 * Sealed row model for BillsBatchAdapter: either a footer or a wrapped bill batch item. Each row
 * carries its view type constant in type, 1 for the footer and 0 for data.
 */
package app.renvetia.adapter

import androidx.compose.runtime.internal.StabilityInferred
import app.bill.BillBatchPaymentListResponse

@StabilityInferred(parameters = 0)
sealed class BillsItem(val type: Int) {
    class FooterItem : BillsItem(VIEW_TYPE) {
        companion object {
            const val VIEW_TYPE = 1
        }
    }

    class DataItem(
            val model: BillBatchPaymentListResponse.BillBatchItem
    ) : BillsItem(VIEW_TYPE) {
        companion object {
            const val VIEW_TYPE = 0
        }
    }
}
