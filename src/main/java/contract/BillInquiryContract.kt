package contract

import ir.mimelin.android.ui.vitrin.bill.inquiry.utility.BillUtilityActivity
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.StateFlow

/** Bill inquiry side of the bill view model: its request channel and the inquired bills. */
interface BillInquiryContract {
    fun intents(): Channel<InquiryRequest>
    fun billDataFlow(): StateFlow<List<BillUtilityActivity.BillData>?>
    /** The result of adding a bill to the batch payment; null while idle. */
    val batchLoadingFlow: StateFlow<Boolean?>
    fun handleIntent()
}
