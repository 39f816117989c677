/*
 * fetch turns a FlightInfo into a searchFlightTickets call, adds the subscription to the shared
 * CompositeDisposable, and reports back through the attached view. The view's refresh runs before
 * the request. On success, goBack runs first, then the empty-state toggle, then onFlightsLoaded.
 * Failures are handled by ApiObserver, which is given the view when the observer is built.
 */
package presenter

import app.api.ApiObserver
import app.data.UserSession
import app.presenter.base.BasePresenter
import app.util.SchedulerProvider
import flight.booking.FlightInfo
import flight.booking.FlightListResponse
import io.reactivex.disposables.CompositeDisposable

/**
 * Searches flights through ticket/flight/search; one answer holds the whole first page of the
 * departure (and, for round trips, return) flights.
 */
class FlightResultPresenterImpl<V : PresenterView>(
    dataManager: UserSession,
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable), FlightResultPresenter<V> {

    override fun attach(view: V) {
        attachView(view)
    }

    /**
     * This clears only the view, and the subscriptions in compositeDisposable stay alive. An
     * answer arriving after detach therefore finds view null, and its view calls are skipped.
     */
    override fun detach() {
        view = null
    }

    /** Nothing is loaded ahead of the first [fetch]. */
    override fun start() {}

    override fun fetch(info: FlightInfo) {
        // Without a departure date nothing is requested and the view is not refreshed.
        val departureDate = info.departureDate?.formatDate() ?: return
        // The return date segment must hold a value even for one-way trips.
        val returnDate = info.returnDate?.formatDate() ?: departureDate
        view?.refresh()
        // Passengers are sent only as counts of each list. A missing origin or destination becomes
        // an empty IATA code instead of stopping the search.
        compositeDisposable.add(
            dataManager.searchFlightTickets(
                info.tripType.value,
                info.adultPassengers.size,
                info.childPassengers.size,
                info.infantPassengers.size,
                info.origin?.iataCode.orEmpty(),
                info.destination?.iataCode.orEmpty(),
                departureDate,
                returnDate
            )
                .compose(schedulerProvider.schedulerTransformer())
                .subscribeWith(object : ApiObserver<FlightListResponse>(view) {
                    override fun onSuccess(t: FlightListResponse?) {
                        // This runs first on every success, even when the result is empty.
                        view?.goBack()
                        val data = t?.data
                        // The result counts as empty only when the data is missing or both lists
                        // are empty. A round trip with departures but no returns still shows
                        // results.
                        if (data == null || (data.departureFlights.isEmpty() && data.returnFlights.isEmpty())) {
                            view?.showEmptyState()
                        } else {
                            view?.hideEmptyState()
                        }
                        // Null lists become fresh empty ArrayLists, and the page number is always
                        // 1.
                        view?.onFlightsLoaded(
                            data?.departureFlights ?: ArrayList(),
                            data?.returnFlights ?: ArrayList(),
                            1
                        )
                    }
                })
        )
    }

    /**
     * The call only forwards to the view's onContinue, and the presenter keeps no record of which
     * flight was picked.
     */
    override fun onFlightSelectionChanged() {
        view?.onContinue()
    }
}
