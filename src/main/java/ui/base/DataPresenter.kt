/*
 * Binds BasePresenter to the Presenter interface for any PaymentView, passing the session,
 * scheduler provider and disposable container straight through.
 */
package ui.base

import app.presenter.base.BasePresenter
import io.reactivex.disposables.CompositeDisposable
import app.inject.base.PaymentView
import app.util.SchedulerProvider
import app.data.UserSession

class DataPresenter<V : PaymentView> constructor(
        dataManager: UserSession,
        schedulerProvider: SchedulerProvider,
        compositeDisposable: CompositeDisposable
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable),
        Presenter<V>
