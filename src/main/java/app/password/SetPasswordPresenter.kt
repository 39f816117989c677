/*
 * Presenter contract for password screens: requesting a verification code, changing or setting a
 * password, and loading the password state for a PhoneListener view.
 */
package app.password

import app.contact.PhoneListener
import app.presenter.base.TransactionPresenter
import ir.mimelin.android.ui.auth.password.set.SetPasswordRequest

interface SetPasswordPresenter<V : PhoneListener> : TransactionPresenter<V> {

  fun sendVerificationCode(phoneNumber: String)

  fun changePassword(currentPass: String, newPass: String)

  fun setPassword(setPasswordRequest: SetPasswordRequest)

  fun loadPasswordState()

}
