package contract

import app.bill.BillBatchPaymentListResponse
import kotlinx.coroutines.flow.StateFlow

/** The batch payment list, and clearing the inquiry results. */
interface BatchPaymentContract {
    fun batchPaymentsFlow(): StateFlow<BillBatchPaymentListResponse?>
    fun refreshData()
}
