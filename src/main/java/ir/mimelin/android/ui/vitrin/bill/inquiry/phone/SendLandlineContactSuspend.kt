/*
 * Sends a landline inquiry request for the saved bill's id through the view model's requests.
 */
package ir.mimelin.android.ui.vitrin.bill.inquiry.phone

import kotlinx.coroutines.CoroutineScope
import request.InquiryRequest
import bills.SavedBill

class SendLandlineContactSuspend(
    private val activity: BillPhoneActivity,
    private val landline: SavedBill
) {
    /**
     * This is passed as ::invoke to launchWhenResumed, so its CoroutineScope parameter matches
     * that block's receiver.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        activity.getViewModel().requests.send(
            InquiryRequest.Landline(
                landline.id,
            )
        )
    }
}
