/*
 * Requests are sent into the SendChannel. billState is a StateFlow, which keeps its latest value,
 * so a new collector gets the current batch, or null, at once.
 */
package inquiry

import app.bill.BillBatchPaymentListResponse
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.flow.StateFlow
import ui.base.viewmodel.BaseContract
import ui.base.viewmodel.BaseNavigator

/**
 * What the bill payment home (SelnoRelFragment) sees of its view model: requests go in through
 * [inputChannel]; the batch payment comes back on [billState] (null until loaded).
 */
interface InquiryViewModel : BaseContract<BaseNavigator> {
    val inputChannel: SendChannel<InquiryRequest>
    val billState: StateFlow<BillBatchPaymentListResponse?>
}
