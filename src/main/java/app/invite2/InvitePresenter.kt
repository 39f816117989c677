package app.invite2

import app.data.UserSession
import app.inject.base.PaymentView
import app.presenter.base.BasePresenter
import app.util.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable

/**
 * Contributes nothing beyond the base presenter; any invite screen (a PaymentView, as the base
 * presenter needs) can bind it.
 */
class InvitePresenter<V : PaymentView>(
    dataManager: UserSession,
    schedulerProvider: SchedulerProvider,
    disposable: CompositeDisposable
) : BasePresenter<V>(dataManager, schedulerProvider, disposable), InviteContract<V>
