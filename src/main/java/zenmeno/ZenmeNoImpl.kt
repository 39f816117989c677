/*
 * Presenter that passes its session, scheduler and disposable container up to BasePresenter and
 * implements ZenmeNo.
 */
package zenmeno

import app.data.UserSession
import app.presenter.base.BasePresenter
import app.util.SchedulerProvider

class ZenmeNoImpl<V : app.inject.base.PaymentView>(
    dataManager: UserSession,
    schedulerProvider: SchedulerProvider,
    compositeDisposable: io.reactivex.disposables.CompositeDisposable
) : BasePresenter<V>(
    dataManager,
    schedulerProvider,
    compositeDisposable
),
    ZenmeNo<V> {
    /**
     * Only delegates to BasePresenter's resetForm and adds no reset steps of its own.
     */
    public override fun resetForm() {
        super.resetForm()

    }

}
