/*
 * attach has to come before fetch, because results are delivered only to an attached view. After
 * detach, any answer still arriving finds no view and is dropped. onFlightSelectionChanged just
 * forwards a pick to the view.
 */
package presenter

import app.presenter.base.TransactionPresenter
import flight.booking.FlightInfo

/**
 * Presenter of the flight search results: searches the flights of a trip and hands them to the
 * attached [PresenterView].
 */
interface FlightResultPresenter<V : PresenterView> : TransactionPresenter<V> {
    fun attach(view: V)

    fun detach()

    /** Called once the results screen is set up; it asks the view to build itself. */
    fun start()

    /** Searches the flights of [info] (trip type, passenger counts, route and dates). */
    fun fetch(info: FlightInfo)

    /** A flight was picked in the list. */
    fun onFlightSelectionChanged()
}
