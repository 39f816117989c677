/*
 * View callbacks with one extra call, in which the presenter hands over the phone number that the
 * verification code is sent to.
 */
package app.navigation.identity

import app.inject.base.BaseViewCallbacks

/**
 * View of the identity verification presenter: it gets the user's phone to send the verification
 * code to, and (through PaymentView) the guide markups, refresh and goBack.
 */
interface VerificationListener : BaseViewCallbacks {

    fun sendVerificationCode(userPhone: String)
}
