/*
 * Joins the BasePresenter plumbing, which receives the session, scheduler provider and disposable
 * container unchanged, to the ScreenPresenter contract, and adds no behaviour.
 */
package app.presenter2

import app.data.UserSession
import app.presenter.base.BasePresenter
import io.reactivex.disposables.CompositeDisposable
import app.inject.base.PaymentView
import app.util.SchedulerProvider

class BaseScreenPresenter<V : PaymentView> constructor(
    dataManager: UserSession,
    schedulerProvider: SchedulerProvider,
    disposable: CompositeDisposable
) : BasePresenter<V>(dataManager, schedulerProvider, disposable), ScreenPresenter<V>
