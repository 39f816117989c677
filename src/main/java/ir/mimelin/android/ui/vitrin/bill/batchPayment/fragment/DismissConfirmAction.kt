/*
 * Runs the wrapped action, then dismisses the fragment's confirm bottom sheet. If the action
 * throws, the sheet stays open.
 */
package ir.mimelin.android.ui.vitrin.bill.batchPayment.fragment

internal class DismissConfirmAction(
    private val action: () -> Unit,
    private val fragment: BatchInquiryFragment
) : () -> Unit {
    override fun invoke() {
        action()
        fragment.confirmBottomSheet.dismiss()
    }
}
