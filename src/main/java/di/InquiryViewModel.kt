package di

import app.markup.MarkupResponse
import bills.SavedBill
import ir.mimelin.android.ui.vitrin.bill.inquiry.utility.BillUtilityActivity
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.flow.StateFlow
import ui.base.viewmodel.BaseContract
import ui.base.viewmodel.BaseNavigator

/**
 * What the utility bill inquiry screen sees of its view model: requests go in through
 * [inquiryChannel], and each answer comes back on its flow (null until loaded).
 */
interface InquiryViewModel : BaseContract<BaseNavigator> {
    val inquiryChannel: SendChannel<InquiryRequest>
    val savedBills: StateFlow<java.util.ArrayList<SavedBill>?>
    val inquiryResult: StateFlow<List<BillUtilityActivity.BillData>?>
    val guideItems: StateFlow<java.util.ArrayList<MarkupResponse.MarkupItem>?>
}
