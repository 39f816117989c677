/*
 * Resets a password with a verification code and, when the server reports success, signs the user
 * in at once with the new password. verifyCode passes phone and code through toEnglishDigits and
 * calls changePasswordWithToken. On success it hands off to loginWithPhone, which fetches tokens,
 * refreshes and saves the session, stores the phone and calls onSignedIn on the view. Each request
 * first calls view.refresh, runs through the scheduler transformer and is added to the shared
 * compositeDisposable.
 */
package auth

import app.api.ApiObserver
import app.data.UserSession
import app.model.base.LoginResponse
import app.model.base.SimpleResponse
import app.presenter.base.BasePresenter
import app.util.LoggedInMode
import app.util.SchedulerProvider
import app.util.toEnglishDigits
import auth.password.reset.ResetPassView
import data.model.auth.LoginRequest
import io.reactivex.disposables.CompositeDisposable

class VerifyCodePresenter<V : ResetPassView>(
    dataManager: UserSession, schedulerProvider: SchedulerProvider, compositeDisposable: CompositeDisposable
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable), VerifyCodeView<V> {

    /**
     * Called only from verifyCode after a successful reset, so the phone it receives has already
     * been through toEnglishDigits.
     */
    private fun loginWithPhone(phone: String?, password: String?) {
        view?.refresh()
        val request = LoginRequest(phone = phone, password = password)
        this@VerifyCodePresenter.compositeDisposable.add(
            dataManager.loginWithPassword(request.toRequestMap()).compose(schedulerProvider.schedulerTransformer())
                .subscribeWith(object : ApiObserver<LoginResponse.LoginData>(view) {
                    override fun onResult(result: LoginResponse.LoginData?) {
                        dataManager.refreshSession()
                        // The session is saved in server login mode from the access, refresh and
                        // token-type values of the login result.
                        dataManager.saveLoginSession(
                            LoggedInMode.LOGGED_IN_MODE_SERVER,
                            result?.getAccessToken()!!,
                            result.getRefreshToken(),
                            result.getTokenType()
                        )
                        // The phone is saved as passed in, already converted to English digits as
                        // it was for the reset call.
                        dataManager.setPhone(phone!!)
                        view?.onSignedIn()
                    }
                }))
    }

    /**
     * Only phone and code go through toEnglishDigits; the password is sent exactly as given and
     * reused as is for the follow-up login.
     */
    override fun verifyCode(code: String, password: String, phone: String) {
        view?.refresh()
        compositeDisposable.add(dataManager.changePasswordWithToken(
            phone.toEnglishDigits(), code.toEnglishDigits(), password
        ).compose(schedulerProvider.schedulerTransformer()).subscribeWith(object : ApiObserver<SimpleResponse>(view) {
            override fun onResult(result: SimpleResponse?) {
                result?.apply {
                    // A null result or an unsuccessful response stops here, and no login is
                    // attempted.
                    if (isSuccess()) {
                        loginWithPhone(phone.toEnglishDigits(), password)
                    }
                }
            }
        }))
    }

    /**
     * Does nothing in this presenter.
     */
    override fun resetForm() {}


}
