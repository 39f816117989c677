/*
 * Runs the given callback and then dismisses the activity's confirm bottom sheet, so the callback
 * always runs before the sheet closes.
 */
package ir.mimelin.android.ui.vitrin.bill.inquiry.phone

class DismissSheetAction(
    private val onDismiss: () -> Unit,
    private val activity: BillPhoneActivity,
) : () -> Unit {
    override fun invoke() {
        onDismiss()
        activity.confirmBottomSheet.dismiss()
    }

}
