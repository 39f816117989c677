package app.auth.login

import app.learn.callback.LearnCallback
import app.presenter.base.TransactionPresenter

/**
 * ## Interface قرارداد MVP لوگین
 */
interface LoginContract<V : LearnCallback> : TransactionPresenter<V>
{
    /**
     * Request a new OTP from the server.
     */
    fun requestOtp(phone: String)

    /**
     * Perform username and password login.
     */
    fun login(phone: String, password: String)
}
