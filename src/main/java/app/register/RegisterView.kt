/*
 * Declares the three phone-number registration actions that a PreRegisterView presenter offers.
 */
package app.register

import app.presenter.base.TransactionPresenter
import registration.PreRegisterView

interface RegisterView<V : PreRegisterView> : TransactionPresenter<V> {

    fun requestOtp(phone: String)

    fun preRegister(phone: String)

    fun preRegisterAndVerify(phone: String)
}
