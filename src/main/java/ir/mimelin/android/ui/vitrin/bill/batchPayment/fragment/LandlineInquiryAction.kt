/*
 * Picks the saved landline bill at position and sends its identifier as a landline inquiry once
 * the fragment is resumed.
 */
package ir.mimelin.android.ui.vitrin.bill.batchPayment.fragment

import androidx.lifecycle.lifecycleScope
import di.InquiryRequest

internal class LandlineInquiryAction(
    private val fragment: BatchInquiryFragment,
    private val position: Int
) : () -> Unit {
    override fun invoke() {
        val landlineBills = fragment.savedBills.filter { it.billType == "landline" }
        // position counts only landline bills. An out-of-range index throws before anything is
        // sent.
        val bill = landlineBills[position]
        fragment.lifecycleScope.launchWhenResumed {
            fragment.viewModel.inquiryChannel.send(InquiryRequest.Landline(bill.identifier))
        }
    }
}
