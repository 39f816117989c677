/*
 * Generic presenter that brings BasePresenter under the Presenter and PresenterView contracts for
 * any PaymentView; everything comes from BasePresenter.
 */
package ui.base

import app.data.UserSession
import app.inject.base.PaymentView
import app.presenter.base.BasePresenter
import app.util.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable

/**
 * The [Presenter] of screens that use only the shared transaction contract (attach, detach,
 * markups, payments), such as the refund screen.
 */
class PresenterImpl<V : PaymentView>(
    dataManager: UserSession,
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable), Presenter<V>,
    app.base.presenter.PresenterView<V> {

    /**
     * An interface requires resetForm, but these screens keep no form, so it does nothing.
     */
    override fun resetForm() {}
}
