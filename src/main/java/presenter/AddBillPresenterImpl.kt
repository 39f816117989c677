package presenter

import app.data.UserSession
import app.inject.base.PaymentView
import app.util.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable

/**
 * The add/edit bill screen's presenter: the shared base presenter, nothing of its own.
 */
class AddBillPresenterImpl<V : PaymentView>(
    dataManager: UserSession,
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable
) : app.presenter.base.BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable), AddBillPresenter<V>
