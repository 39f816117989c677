/*
 * Handles choosing a phone suggestion by showing a confirm dialog with the number. Its action
 * sends the landline inquiry for that suggestion's index.
 */
package ir.mimelin.android.ui.vitrin.bill.inquiry.phone

import ir.mimelin.android.R
import app.invite.UserPhoneNumber
import bills.SavedBill

class PhoneNumberChoiceHandler(
    private val activity: BillPhoneActivity,
    private val landlines: ArrayList<SavedBill>,
) : (Int, UserPhoneNumber) -> Unit {
    override fun invoke(index: Int, userPhoneNumber: UserPhoneNumber) {
        promptForPhoneNumber(index, userPhoneNumber)
    }

    /**
     * The dialog only shows the chosen number. Which landline is inquired depends on index, passed
     * on to LaunchLandlineContact together with the full list.
     */
    fun promptForPhoneNumber(index: Int, userPhoneNumber: UserPhoneNumber) {
        activity.showConfirmDialog(
            title = R.string.message_phone_number_with_swipe,
            body = userPhoneNumber.phoneNumber,
            buttonTxt = R.string.btn_inquiry,
            action = LaunchLandlineContact(landlines, index, activity),
        )
    }
}
