/*
 * Ties the shared BasePresenter machinery (session, scheduler provider and disposable container)
 * to a PaymentView under the GenericView contract; resetForm only forwards to the base
 * implementation.
 */
package app.common

import app.data.UserSession
import app.inject.base.PaymentView
import app.presenter.base.BasePresenter
import app.util.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable

class GenericPresenter<V : PaymentView>(
    dataManager: UserSession,
    schedulerProvider: SchedulerProvider,
    disposable: CompositeDisposable
) : BasePresenter<V>(dataManager, schedulerProvider, disposable), GenericView<V> {

    override fun resetForm() {
        super.resetForm()
    }
}
