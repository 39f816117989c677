/*
 * A generic presenter for PaymentView screens that passes the session, scheduler provider and
 * disposable container on to app.presenter.base.BasePresenter and also takes on PresenterContract.
 */
package app.ui.base

import app.data.UserSession
import app.inject.base.PaymentView
import app.util.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable

class BasePresenter<V : PaymentView>(
    dataManager: UserSession,
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable
) : app.presenter.base.BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable), PresenterContract<V>
