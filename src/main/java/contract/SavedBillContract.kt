package contract

import bills.SavedBill
import kotlinx.coroutines.flow.StateFlow

/** The user's saved bills. */
interface SavedBillContract {
    fun savedBillsFlow(): StateFlow<java.util.ArrayList<SavedBill>?>
    fun refreshBills()
}
