package di

import app.markup.MarkupResponse
import bills.SavedBill
import ir.mimelin.android.ui.vitrin.bill.inquiry.utility.BillUtilityActivity
import app.deeplink.InquiryAdapter
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import ui.base.viewmodel.BaseContract
import ui.base.viewmodel.BaseNavigator

/**
 * What the utility bill inquiry screen and the batch inquiry see of their view model: requests go
 * in through [inquiryChannel], and each answer comes back on its flow (null until loaded).
 */
interface InquiryViewModel : BaseContract<BaseNavigator> {
    val inquiryChannel: SendChannel<InquiryRequest>
    val savedBills: StateFlow<java.util.ArrayList<SavedBill>?>
    val inquiryResult: StateFlow<List<BillUtilityActivity.BillData>?>
    val guideItems: StateFlow<java.util.ArrayList<MarkupResponse.MarkupItem>?>

    /** The batch inquiry's results as its list shows them (null: none asked for yet). */
    val billDataFlow: StateFlow<List<InquiryAdapter.InquiryModel>?>
    /** True while the batch inquiry holds a result that "add bill" can put in the batch. */
    val addBillFlow: StateFlow<Boolean>
    /** A bill id for the batch inquiry's field. */
    val billIdFlow: Flow<String>

    /** Clears the inquiry results, so a reopened screen starts empty. */
    fun refreshData()
}
