package app.onboarding.injection

import app.presenter.base.BasePresenter
import app.data.UserSession
import app.inject.base.PaymentView
import app.util.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable

class TogglePresenter<V : PaymentView> constructor(dataManager: UserSession,
                                     schedulerProvider: SchedulerProvider,
                                     compositeDisposable: CompositeDisposable
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable), ToggleView<V> {

    /**
     * A true value is stored only when the user is logged in; false is always stored as false.
     */
    override fun setShowed(isShowed: Boolean) {
        // only stored as shown while the user is logged in
        dataManager.setOnboardingShown(if (isShowed) dataManager.isLoggedIn() else false)
    }

    /**
     * Reads login state, not the stored flag, so this can disagree with what setShowed saved.
     */
    override fun isShowed(): Boolean {
        return dataManager.isLoggedIn()
    }


}
