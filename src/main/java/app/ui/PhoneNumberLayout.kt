/*
 * Contract for a ViewHost that shows a phone number in a TextView. Implementations can route
 * setPhoneNumber through the shared helper below.
 */
package app.ui

import android.widget.TextView
import app.ui.core.ViewHost

/**
 * Interface for Views whose number can be seen
 */

interface PhoneNumberLayout : ViewHost {
    fun getPhoneNumberView(): TextView

    fun setPhoneNumber(phoneNumber: String)

    /**
     * The helper writes through getPhoneNumberView, so it uses whichever TextView the
     * implementation returns.
     */
    object PhoneNumberLayoutDefaults {
        fun setPhoneNumber(phoneNumberLayout: PhoneNumberLayout, phoneNumber: String) {
            phoneNumberLayout.getPhoneNumberView().text = phoneNumber
        }
    }
}
