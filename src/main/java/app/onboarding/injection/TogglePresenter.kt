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
     * The given value is stored as is, whether or not the user is logged in.
     */
    override fun setShowed(isShowed: Boolean) {
        // stored as given, independent of login state
        dataManager.setOnboardingShown(isShowed)
    }

    /**
     * Reads the stored flag that setShowed saved.
     */
    override fun isShowed(): Boolean {
        return dataManager.onboardingShown
    }


}
