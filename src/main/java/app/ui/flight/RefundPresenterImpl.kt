/*
 * Sends a refund inquiry through the session on the provider's schedulers. When a non-null
 * response arrives, it navigates the view back and then shows the refund.
 */
package app.ui.flight

import app.api.ApiObserver
import app.data.UserSession
import app.presenter.base.BasePresenter
import app.util.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable
import flight.booking.RefundInquiryRequest
import flight.booking.RefundResponse

class RefundPresenterImpl<V : RefundView>(
    dataManager: UserSession,
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable),
    RefundPresenter<V> {

    override fun requestRefund(refund: RefundInquiryRequest) {
        // The view is refreshed before the request is sent.
        view?.refresh()
        // Adding the subscription lets it be disposed together with the presenter's other work.
        compositeDisposable.add(
            dataManager.getRefundPenaltyAmount(refund)
                .compose(schedulerProvider.schedulerTransformer())
                .subscribeWith(object : ApiObserver<RefundResponse>(view, true, true) {
                    override fun onSuccess(data: RefundResponse?) {
                        // A null response does nothing here.
                        data?.let {
                            view?.goBack()
                            view?.showRefund(it)
                        }
                    }
                })
        )
    }
}
