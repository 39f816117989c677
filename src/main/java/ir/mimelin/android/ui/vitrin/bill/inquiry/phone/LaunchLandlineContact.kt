/*
 * When confirmed, sends an inquiry for the saved landline at the given index. The request waits
 * until the activity is resumed.
 */
package ir.mimelin.android.ui.vitrin.bill.inquiry.phone

import androidx.lifecycle.lifecycleScope
import bills.SavedBill

class LaunchLandlineContact(
    private val landlines: ArrayList<SavedBill>,
    private val index: Int,
    private val activity: BillPhoneActivity,
) : () -> Unit {
    override fun invoke() {
        // Re-applies the suggestion filter so that index points to the same landline. An index
        // outside the filtered list throws.
        val savedLandline = landlines.filter { it.billType == "landline" }
        activity.lifecycleScope.launchWhenResumed(
            SendLandlineContactSuspend(activity, landline = savedLandline[index])::invoke
        )
    }

}
