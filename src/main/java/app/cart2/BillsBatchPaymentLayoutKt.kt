/*
 * Extension that builds a BillsBatchPaymentLayout on the receiving Context and passes the optional
 * item click callback through.
 */
package app.cart2

import android.content.Context
import app.bill.BillBatchPaymentListResponse
import ir.mimelin.android.widget.BillsBatchPaymentLayout

fun Context.createBillsBatchPaymentLayout(onItemClick: ((BillBatchPaymentListResponse.BillBatchItem) -> Unit)?): BillsBatchPaymentLayout {
    return BillsBatchPaymentLayout(this, onItemClick)
}
