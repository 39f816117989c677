/*
 * Declares the presenter call that submits a verification code with the new password and phone.
 */
package auth

import app.presenter.base.TransactionPresenter
import auth.password.reset.ResetPassView

interface VerifyCodeView<V : ResetPassView> : TransactionPresenter<V> {
    fun verifyCode(code: String, password: String, phone: String)
}
