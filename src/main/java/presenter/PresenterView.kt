/*
 * Flight search results screen's contract: the presenter hands over each page's departure and
 * return lists, toggles the empty state, and calls onContinue after a pick.
 */
package presenter

import app.inject.base.PaymentView
import flight.booking.FlightModel

/**
 * View of the flight search results: the loaded flights of a page, and the empty state.
 */
interface PresenterView : PaymentView {
    fun onFlightsLoaded(
        departureFlights: ArrayList<FlightModel>,
        returnFlights: ArrayList<FlightModel>,
        page: Int
    )

    fun showEmptyState()

    fun hideEmptyState()

    /** A flight was picked: go on to the next step (return results or passengers). */
    fun onContinue()
}
