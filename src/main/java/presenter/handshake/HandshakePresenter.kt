/*
 * Presenter for the main view that shows stored user details and handles the handshake config
 * response once, deciding how to prompt for an app update. The result is stored before it is
 * checked, so a null or failed first result still blocks every later one. On success, the update
 * links and the popup counter are written into the settings object and persisted through
 * saveSetting.
 */
package presenter.handshake

import app.data.UserSession
import app.invite.UserProfile
import app.model.base.UserInfoResponse
import app.presenter.base.BasePresenter
import app.util.SchedulerProvider
import inapp.messaging.ConfigResponse
import io.reactivex.disposables.CompositeDisposable
import ui.main.MainView

class HandshakePresenter<V : MainView>(
    dataManager: UserSession,
    schedulerProvider: SchedulerProvider,
    disposable: CompositeDisposable
) : BasePresenter<V>(dataManager, schedulerProvider, disposable), HandshakeView<V> {

    var handshakeResponse: ConfigResponse? = null

    /**
     * Each read refreshes the view with phone, name and user before returning the base value.
     */
    override val inputView: UserProfile?
        get() {
            view?.showUserDetails(dataManager.phone, dataManager.user?.name)
            view?.showUser(dataManager.user)
            return super.inputView
        }

    override fun attachView(mvpView: V?) {
        super.attachView(mvpView)

        // A valid session without login shows nothing; only the case where neither holds hides
        // progress.
        if (dataManager.isLoggedIn() || dataManager.isSessionValid()) {
            if (dataManager.isLoggedIn()) {
                view?.showUserDetails(dataManager.phone, dataManager.user?.name)
            }
        } else {
            view?.hideProgress()
        }
    }

    override fun onHandshakeResult(result: ConfigResponse?) {
        // Identity check on the stored response; once anything is set, later calls return here.
        if (this.handshakeResponse !== null) return

        handshakeResponse = result

        if (result != null && result.isSuccess) {
            val config = dataManager.settings

            //update
            val update: Boolean = result.data?.versionCheck?.update?.takeIf { true } ?: false
            if (update) {
                config.updateUri = result.data?.versionCheck?.uri
                config.updateUrl = result.data?.versionCheck?.url

                val deprecation: Boolean = result.data?.versionCheck?.deprecation?.takeIf { true } ?: false
                //deprecation
                if (deprecation) {
                    // Deprecation shows the result on every handshake, without touching the
                    // counter.
                    view?.showResult(result)
                } else {
                    // The update popup is shown at most twice, then a message is shown instead
                    if (config.countUpdatePopupDialog < 2) {
                        config.countUpdatePopupDialog = config.countUpdatePopupDialog + 1
                        view?.showSuccess(result)
                    } else {
                        view?.showCountBadge(1)
                    }
                }
            } else {
                // Resetting the counter lets a later update get its two popups again.
                config.apply {
                    updateUri = null
                    updateUrl = null
                    countUpdatePopupDialog = 0
                }
            }
            dataManager.saveSetting(config)
        }
    }

    override fun showResult(result: UserInfoResponse?) {
        super.showResult(result)

        view?.showUser(result?.user)
    }
}
