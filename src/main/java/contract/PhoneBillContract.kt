package contract

import app.bill.SelnoRelPhone
import kotlinx.coroutines.flow.StateFlow

/** Phone and landline bills found by an inquiry. */
interface PhoneBillContract {
    fun phoneBillsFlow(): StateFlow<ArrayList<SelnoRelPhone>?>
}
