/*
 * Presenter contract for OTP login: request a code for a phone, then verify it.
 */
package ui.login

import app.injection.verify.ActionCallbacks
import app.presenter.base.TransactionPresenter

interface LoginView<V: ActionCallbacks> : TransactionPresenter<V> {
    fun verifyOtp(phoneNumber: String, verifyCode: String)

    fun requestOtp(phoneNumber: String)
}
