/*
 * Presenter for the transfer screen whose reset does nothing. Its only action stores the two
 * airports of a pair through the user session.
 */
package app.transfer3

import app.inject.base.PaymentView
import app.presenter.base.BasePresenter
import flight.booking.Airport
import app.data.UserSession
import app.util.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable

class TransferPresenter<V : PaymentView>(dataManager: UserSession, schedulerProvider: SchedulerProvider, compositeDisposable: CompositeDisposable)
    : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable), Presenter<V> {

    override fun resetForm() {
    }

    override fun swapPair(origin: Airport, destination: Airport) {
        // Destination is saved first and origin second, so origin is the last airport saved.
        dataManager.saveSelectedAirport(destination)
        dataManager.saveSelectedAirport(origin)
    }


}
