/*
 * Callbacks a view implements for phone display, password-set and confirm events.
 */
package app.contact

import app.inject.base.BaseViewCallbacks

interface PhoneListener : BaseViewCallbacks {
    fun showPhoneNumber(phoneNumber: String)
    fun onPasswordSet()
    fun onConfirm()
}
