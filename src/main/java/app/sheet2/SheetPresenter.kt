package app.sheet2

import app.data.UserSession
import app.presenter.base.BasePresenter
import app.util.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable
import ui.contract.ViewContract

/**
 * SheetPresenter is a class that implements [SheetView] and extends
 * [BasePresenter] with [ViewContract]
 */
class SheetPresenter<V : ViewContract> constructor(
    dataManager: UserSession,
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable,
) :
    BasePresenter<V>(
        dataManager = dataManager,
        schedulerProvider = schedulerProvider,
        compositeDisposable = compositeDisposable
    ), SheetView<V> {

    /**
     * Runs on every attach, so openMainScreen is called only while the session is valid or the user
     * is logged in; otherwise nothing is sent to the view.
     */
    fun refreshIfNeeded() {
        if (dataManager.isSessionValid() || dataManager.isLoggedIn())
            view?.openMainScreen()
    }

    override fun attachView(view: V?) {
        super.attachView(view)
        // Must follow super.attachView so that view is already set when refreshIfNeeded reads it.
        refreshIfNeeded()
    }

    /**
     * Set sheet is visible or not
     *
     * @param isShow indicates whether the sheet is visible or not
     */
    override fun setSheetVisible(isShow: Boolean) = dataManager.setOnboardingShown(isShow)

}
