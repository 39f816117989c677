/*
 * Callbacks the booking presenter uses to show saved passengers and reserved trip details, on top
 * of PaymentView.
 */
package app.booking

import app.inject.base.PaymentView
import flight.booking.PassengerDataResponse
import flight.booking.PassengerResponse

interface BookingView : PaymentView {
	fun showPassengers(passengers: ArrayList<PassengerResponse>)

	fun showTripDetails(data: PassengerDataResponse.PassengerDataPayload)
}
