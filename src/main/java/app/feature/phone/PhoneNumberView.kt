/*
 * View contract with one callback that receives a phone number as a string.
 */
package app.feature.phone

import app.inject.base.PaymentView

/**
 * View contract.
 */
interface PhoneNumberView : PaymentView {
    fun showPhoneNumber(phone: String)
}
