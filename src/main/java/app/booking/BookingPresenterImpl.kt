/*
 * Presenter that fills the booking screen with saved passengers and trip details, and books a
 * trip. The two loads share pendingCount, so overlapping requests show progress once and hide it
 * only after the last one succeeds or fails. Their observers are created with hideLoading = false,
 * and the counter decides when goBack runs. bookTrip instead reserves the departure and return
 * flights, copies the returned request numbers into both the flight info and the passenger
 * request, then passes them to requestFlightBooking.
 */
package app.booking

import app.api.ApiObserver
import app.data.UserSession
import app.deeplink.TripType
import app.payment.model.InformationListResponse
import app.presenter.base.BasePresenter
import app.util.SchedulerProvider
import app.util.toArrayList
import flight.booking.FlightInfo
import flight.booking.FlightReserveRequest
import flight.booking.PassengerDataResponse
import flight.booking.PassengerRequest
import flight.booking.PassengerResponse
import io.reactivex.disposables.CompositeDisposable

class BookingPresenterImpl<V>(
		dataManager: UserSession,
		schedulerProvider: SchedulerProvider,
		compositeDisposable: CompositeDisposable
) : BasePresenter<V>(
		dataManager,
		schedulerProvider,
		compositeDisposable), BookingPresenter<V> where V : BookingView {

	override fun loadPassengers() {
		// Only the first of the concurrent loads shows progress. For example, with two loads
		// pending, the count is 2 and progress hides only when both have finished.
		if (++pendingCount == 1) view?.refresh()
		compositeDisposable.add(dataManager
				.getMyInformationRx()
				.compose(schedulerProvider.schedulerTransformer())
				.subscribeWith(object : ApiObserver<InformationListResponse>(view, hideLoading = false) {
					override fun onSuccess(t: InformationListResponse?) {
						// The count drops on success here and on failure in onFailure below.
						loadFinished()
						if (t?.success == true && t.data != null) {
							val data = t.data?.passenger?.map {
								// An entry whose nested passenger is null is kept and becomes a
								// PassengerResponse with every field null, not dropped.
								it.passenger ?: null
							}?.map {
								PassengerResponse(
										it?.firstNameFa,
										it?.lastNameFa,
										it?.firstNameEn,
										it?.lastNameEn,
										nationalId = it?.nationalId,
										dateOfBirth = it?.birthday
								)
							}
							// The view is updated only when at least one passenger came back; an
							// empty list leaves the view as it was.
							if (!data.isNullOrEmpty()) {
								view?.showPassengers(data.toArrayList())
							}
						}
					}

					override fun onFailure(t: Throwable) {
						loadFinished()
						super.onFailure(t)
					}
				}))
	}

	override fun loadTripDetails(info: FlightInfo) {
		if (++pendingCount == 1) view?.refresh()
		// A missing flight model or flight id becomes an empty string, so a request is still built
		// and sent.
		val reserveRequest = FlightReserveRequest(
				info.departureFlightModel?.flightId.orEmpty(),
				info.returnFlightModel?.flightId.orEmpty())
		compositeDisposable.add(dataManager
				.reserveFlightTicket(reserveRequest.toMap())
				.compose(schedulerProvider.schedulerTransformer())
				.subscribeWith(object : ApiObserver<PassengerDataResponse>(view, hideLoading = false) {
					override fun onSuccess(t: PassengerDataResponse?) {
						loadFinished()
						if (t != null && t.isSuccess && t.data != null)
							view?.showTripDetails(t.data!!)
					}

					override fun onFailure(t: Throwable) {
						loadFinished()
						super.onFailure(t)
					}
				}))
	}

	override fun bookTrip(request: PassengerRequest, info: FlightInfo) {
		view?.refresh()
		val reserveRequest = FlightReserveRequest(
				info.departureFlightModel?.flightId.orEmpty(),
				info.returnFlightModel?.flightId.orEmpty())
		compositeDisposable.add(dataManager
				.reserveFlightTicket(reserveRequest.toMap())
				.compose(schedulerProvider.schedulerTransformer())
				.subscribeWith(object : ApiObserver<PassengerDataResponse>(view) {
					override fun onSuccess(t: PassengerDataResponse?) {
						view?.goBack()
						if (t != null && t.isSuccess && t.data != null) {
							info.departureRequestNumber = t.data!!.departureRequestNumber
							info.returnRequestNumber = t.data!!.returnRequestNumber
							request.departureRequestNumber = info.departureRequestNumber
							// The return request number is copied only for round trips; otherwise
							// the passenger request keeps whatever return number it already had.
							if (info.tripType == TripType.ROUND_TRIP) {
								request.returnRequestNumber = info.returnRequestNumber
							}
							// Booking goes on only after the reservation succeeds with data; any
							// other response stops after progress is hidden.
							requestFlightBooking(request, info)
						}
					}
				}))
	}

	/**
	 * Number of loadPassengers and loadTripDetails calls whose result has not yet been received.
	 */
	var pendingCount: Int = 0

	/** One of those calls has its result; progress hides once none is pending. */
	private fun loadFinished() {
		if (--pendingCount == 0)
			view?.goBack()
	}

}
