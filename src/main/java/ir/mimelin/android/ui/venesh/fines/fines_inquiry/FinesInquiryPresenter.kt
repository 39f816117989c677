/*
 * Defines the view callback for car fines and the presenter that fills it. inquireTickets asks the
 * data manager for the barcode's bill, runs the request through the scheduler transformer and adds
 * the subscription to the composite disposable given at construction. The observer forwards the
 * response's info to showTickets.
 */
package ir.mimelin.android.ui.venesh.fines.fines_inquiry

import app.api.ApiObserver
import app.bill.BillTicketsInfo
import app.data.UserSession
import app.inject.base.PaymentView
import app.presenter.base.BasePresenter
import app.util.SchedulerProvider
import bills.BillInfoResponse
import io.reactivex.disposables.CompositeDisposable

/** View of the traffic fines inquiry: the fines of a car card (vehicle barcode). */
interface FinesInquiryView : PaymentView {
    fun showTickets(info: BillTicketsInfo?)
}

/**
 * Inquires a car's traffic fines by the barcode of its card
 * (services/bill/v2/inquiry/tickets/{barcode}).
 */
class FinesInquiryPresenter<V : FinesInquiryView>(
    dataManager: UserSession,
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable) {

    fun inquireTickets(barcode: String) {
        // refresh goes out before the request. With no view attached, this call and showTickets
        // are skipped.
        view?.refresh()
        compositeDisposable.add(dataManager.getBarcodeBill(barcode)
            .compose(schedulerProvider.schedulerTransformer())
            .subscribeWith(object : ApiObserver<BillInfoResponse?>(view) {
                override fun onResult(result: BillInfoResponse?) {
                    // A null response, data or info reaches the view as null.
                    view?.showTickets(result?.data?.info)
                }
            }))
    }
}
