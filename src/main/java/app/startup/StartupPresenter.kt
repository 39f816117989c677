/*
 * Decides where the startup screen goes next, based on the state held in UserSession. navigateNext
 * clears the cache first, then checks the user and the session in a fixed order.
 */
package app.startup

import app.data.UserSession
import app.injection.splash.ScreenView
import app.presenter.base.BasePresenter
import app.util.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable

class StartupPresenter<V : ScreenView>(
    dataManager: UserSession,
    schedulerProvider: SchedulerProvider,
    disposable: CompositeDisposable,

) : BasePresenter<V>(dataManager, schedulerProvider, disposable), StartupView<V> {

    override fun navigateNext() {
        dataManager.clearCache()

        // Order matters here. With no user, showEmpty runs before any session check. A valid
        // session or a logged-in user both open the main screen, and every other case shows the
        // error.
        when {
            !dataManager.hasUser() -> view?.showEmpty()

            dataManager.isSessionValid() -> {
                view?.openMainScreen()
            }

            dataManager.isLoggedIn() -> {
                view?.openMainScreen()
            }

            else -> view?.showError()
        }
    }


    /**
     * Only forwards to BasePresenter.attachView.
     */
    override fun attachView(
        mvpView: V?,
    ) {
        super.attachView(mvpView)
    }
}
