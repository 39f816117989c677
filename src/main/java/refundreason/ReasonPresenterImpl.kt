/*
 * Binds ReasonPresenter to BasePresenter for any PaymentView; every member comes from
 * BasePresenter, and nothing is added or overridden here.
 */
package refundreason

import app.data.UserSession
import app.inject.base.PaymentView
import app.presenter.base.BasePresenter
import app.util.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable

class ReasonPresenterImpl<V : PaymentView>(
    dataManager: UserSession,
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable), ReasonPresenter<V>
