/*
 * Because bills is a StateFlow, it always holds a value that a new collector receives at once, so
 * a recreated screen sees the latest list. A send on requests may suspend while the channel has no
 * room.
 */
package payment

import bills.SavedBill
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.flow.StateFlow
import ui.base.viewmodel.BaseContract
import ui.base.viewmodel.BaseNavigator

/**
 * What the saved-bills screen (MyBillsFragment) sees of its view model: requests go in through
 * [requests], [load] reloads the list; the bills come back on [bills] (null while loading).
 */
interface BillsViewModel : BaseContract<BaseNavigator> {
    val bills: StateFlow<java.util.ArrayList<SavedBill>?>
    val requests: SendChannel<InquiryRequest>
    fun load()
}
