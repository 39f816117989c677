/*
 * Screen contract for airport search: on top of PaymentView, it receives search results and the
 * list of airports selected earlier.
 */
package app.cities.binding

import app.airport.LastSelectedAirport
import app.inject.base.PaymentView
import flight.booking.Airport

interface AirportSearchView : PaymentView {
    fun showAirports(airports : ArrayList<Airport>)
    fun showLastSelected(lastSelected : ArrayList<LastSelectedAirport>)
}
