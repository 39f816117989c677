package app.auth.login

import app.api.ApiObserver
import app.data.UserSession
import app.learn.callback.LearnCallback
import app.model.base.LoginResponse
import app.model.base.SimpleResponse
import app.presenter.base.BasePresenter
import app.util.LoggedInMode
import app.util.SchedulerProvider
import app.util.toEnglishDigits
import data.model.auth.LoginRequest
import io.reactivex.disposables.CompositeDisposable
import ir.mimelin.android.Base

/**
 * ## Presenter لاگین
 */
class LoginPresenter<V : LearnCallback>(
    dataManager: UserSession,
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable,
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable), LoginContract<V>
{

    /**
     * درخواست OTP از طریق فراموشی رمز عبور.
     *
     * **فرآیند:**
     * 1. نمایش ProgressBar
     * 2. ارسال شماره تلفن (تبدیل ارقام فارسی/عربی به انگلیسی)
     * 3. بررسی موفقیت درخواست
     * 4. انتقال به صفحه تأیید OTP
     *
     * @param phone شماره تلفن برای دریافت OTP
     */
    override fun requestOtp(phone: String)
    {
        // Shows progress before the request; the observer receives the view for its error
        // handling.
        view?.refresh()

        // Added to the shared disposable so clearing the presenter cancels the request.
        compositeDisposable.add(
            dataManager.forgotPassword(phone.toEnglishDigits())
                .compose(schedulerProvider.schedulerTransformer())
                .subscribeWith(object : ApiObserver<SimpleResponse>(view)
                {
                     // A null result or an unsuccessful response leaves the view where it is, with
                     // no navigation.
                     public override fun onSuccess(result: SimpleResponse?) {
                                 result?.let {response ->
                                     if (response.isSuccess())
                                     // Passes the phone as typed, not the digit-converted form
                                     // sent to the server.
                                     view?.onPhoneClick(phone)
                                 }
                             }
                })
        )
    }

    /**
     * ورود با نام کاربری و رمز عبور.
     *
     * **فرآیند:**
     * 1. نمایش ProgressBar
     * 2. ارسال درخواست ورود
     * 3. دریافت Access Token و Refresh Token
     * 4. ذخیره توکن‌ها در UserSession
     * 5. ثبت نوتیفیکیشن در صورت لزوم
     * 6. اطلاع به view
     *
     * @param phone شماره تلفن (شناسه ورود)
     * @param password رمز عبور
     */
    override fun login(phone: String, password: String)
    {
        view?.refresh()

        // The username is the raw phone; unlike requestOtp, no digit conversion is applied here.
        val request = LoginRequest(
            username = phone,
            password = password
        )

        compositeDisposable.add(
            dataManager.loginWithPassword(request.toRequestMap())
                .compose(schedulerProvider.schedulerTransformer())
                .subscribeWith(LoginObserver(dataManager, phone, this, view))
        )
    }

    /**
     * Nothing to reset in this presenter.
     */
    override fun resetForm(){

    }

    /**
     * A named class so it can reach the presenter's current view at callback time, not just the
     * view captured at subscription.
     */
    private class LoginObserver(
        private val dataManager: UserSession,
        private val phone: String,
        private val presenter: LoginPresenter<*>,
        view: LearnCallback?,
    ) : ApiObserver<LoginResponse.LoginData>(view)
    {
         public override fun onError(t: Throwable) {
                super.onError(t)
                // Closes the view after the base error handling has run.
                presenter.view?.onClose()
            }

         public override fun onSuccess(result: LoginResponse.LoginData?) {
                // Refreshes the existing session before the new tokens are written.
                dataManager.refreshSession()

                // The non-null assertions throw if the server omits any token, so no partial
                // session is saved.
                dataManager.saveLoginSession(
                    loggedInMode = LoggedInMode.LOGGED_IN_MODE_SERVER,
                    accessToken = result?.getAccessToken()!!,
                    refreshToken = result.getRefreshToken(),
                    tokenType = result.getTokenType()
                )

                // Stores the phone only after the tokens are saved.
                dataManager.setPhone(phone)

                // ثبت توکن نوتیفیکیشن در صورت نیاز
                Base.getInstance().registerNotificationIfMissing()
                // Notifies the view last, once the session and notification registration are in
                // place.
                presenter.view?.onRetry()
            }
    }
}
