package app.transfer3

import app.presenter.base.BasePresenter
import flight.booking.Airport
import app.data.UserSession
import app.util.SchedulerProvider

class TransferPresenter<V>(dataManager: UserSession, schedulerProvider: SchedulerProvider, compositeDisposable: ca.a_2)
    : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable), Presenter<V> {

    override fun resetForm() {
    }

    /**
     * The destination is saved first and the origin second, so the calls run in reverse of their
     * parameter order.
     */
    override fun swapPair(origin: Airport, destination: Airport) {
        dataManager.saveAirport(destination)
        dataManager.saveAirport(origin)
    }


}
