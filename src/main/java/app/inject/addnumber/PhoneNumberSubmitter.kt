/*
 * A payment view that can also submit a user's phone number.
 */
package app.inject.addnumber

import app.inject.base.PaymentView
import app.invite.UserPhoneNumber

interface PhoneNumberSubmitter: PaymentView {
    fun submitPhoneNumber(userPhoneNumber: UserPhoneNumber)
}
