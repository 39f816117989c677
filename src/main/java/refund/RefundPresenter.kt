package refund

import androidx.compose.runtime.internal.StabilityInferred
import app.api.ApiObserver
import app.presenter.base.BasePresenter
import flight.booking.RefundRequest
import app.data.UserSession
import app.model.base.SimpleResponse
import io.reactivex.disposables.CompositeDisposable
import app.util.SchedulerProvider

/**
 * Sends a refund request through the session on the schedulers from SchedulerProvider and reports
 * the outcome to the view. The subscription is added to the shared CompositeDisposable, so it can
 * be disposed along with the presenter's other subscriptions.
 */
@StabilityInferred(parameters = 0)
class RefundPresenter<V : RefundActionView>(
    dataManager: UserSession,
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable), RefundView<V> {

    override fun submitRefund(refund: RefundRequest) {
        // The view is refreshed before subscribing, ahead of any response.
        view?.refresh()
        compositeDisposable.add(dataManager.refundFlightTicket(refund)
                .compose(schedulerProvider.schedulerTransformer())
                .subscribeWith(object : ApiObserver<SimpleResponse>(view, true, true) {
                    override fun onSuccess(it: SimpleResponse?) {
                        // A null body skips the success callback, but the screen still goes back.
                        if (it != null) {
                            view?.onRefundSuccess()
                        }
                        view?.goBack()
                    }
                })
        )
    }

}
