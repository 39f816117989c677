/*
 * Adds nothing of its own: it passes its three dependencies to BasePresenter and takes on the
 * GenericView contract for any PaymentView.
 */
package app.base.mvp

import app.data.UserSession
import app.inject.base.PaymentView
import app.presenter.base.BasePresenter
import app.util.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable

class GenericPresenter<V : PaymentView>(
    dataManager: UserSession,
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable
) : BasePresenter<V>(dataManager, schedulerProvider,compositeDisposable) ,GenericView<V>
