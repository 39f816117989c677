/*
 * Backs the settings presenter with the UserSession. settingModel and getUserInfo read stored
 * values, and updateUserInfo stores the user from a server reply. Nothing here makes a request.
 */
package app.settings

import app.data.UserSession
import app.inject.base.PaymentView
import app.invite.UserProfile
import app.model.AppConfig
import app.model.base.UserInfoResponse
import app.presenter.base.BasePresenter
import app.util.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable

/**
 * Keeps the settings in the preferences: each assignment of [settingModel] is saved at once, so
 * the other screens read it on their next use.
 */
class AppSettingPresenterImpl<V : PaymentView>(
    dataManager: UserSession,
    schedulerProvider: SchedulerProvider,
    disposable: CompositeDisposable
) : BasePresenter<V>(dataManager, schedulerProvider, disposable), AppSettingPresenter<V> {

    /**
     * To store a change, assign an AppConfig back to this property; only the setter calls
     * saveSetting.
     */
    override var settingModel: AppConfig
        get() = dataManager.settings
        set(value) = dataManager.saveSetting(value)

    override fun getUserInfo(): UserProfile? = dataManager.user

    override fun updateUserInfo(response: UserInfoResponse) {
        // A reply without a user changes nothing.
        response.user?.let { dataManager.saveUser(it) }
    }
}
