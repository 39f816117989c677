/*
 * Sends a landline inquiry request, built from the saved bill's id, through the view model's
 * requests.
 */
package ir.mimelin.android.ui.vitrin.bill.inquiry.phone

import kotlinx.coroutines.CoroutineScope
import request.InquiryRequest
import bills.SavedBill

class SendContactEventSuspend(
    private val activity: BillPhoneActivity,
    private val landline: SavedBill,
) {
    /**
     * Taking a CoroutineScope gives a reference to invoke the shape of a suspend block with a
     * CoroutineScope receiver.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        activity.getViewModel().requests.send(
            InquiryRequest.Landline(
                landline.id,
            )
        )
    }
}
