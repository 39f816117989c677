package app.invite2

import app.data.UserSession
import app.presenter.base.BasePresenter
import app.util.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable

/**
 * Contributes nothing beyond the base presenter; the view type stays generic so any invite screen
 * can bind it.
 */
class InvitePresenter<V>(
    dataManager: UserSession,
    schedulerProvider: SchedulerProvider,
    disposable: CompositeDisposable
) : BasePresenter<V>(dataManager, schedulerProvider, disposable), InviteContract<V>
