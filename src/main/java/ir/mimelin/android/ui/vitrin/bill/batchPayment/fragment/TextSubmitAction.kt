/*
 * Forwards submitted text unchanged to the shared view model as a bill id.
 */
package ir.mimelin.android.ui.vitrin.bill.batchPayment.fragment

internal class TextSubmitAction(
    private val fragment: BatchInquiryFragment
) : (String) -> Unit {
    override fun invoke(text: String) {
        fragment.sharedViewModel.submitBillId(text)
    }
}
