/*
 * Contract for a booking presenter bound to a BookingView: load passengers, load trip details for
 * a flight, and book a trip.
 */
package app.booking

import app.presenter.base.TransactionPresenter
import flight.booking.FlightInfo
import flight.booking.PassengerRequest

interface BookingPresenter<V> : TransactionPresenter<V> where V : BookingView {
	fun loadPassengers()

	fun loadTripDetails(info: FlightInfo)

	fun bookTrip(request: PassengerRequest, info: FlightInfo)
}
