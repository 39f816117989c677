/*
 * Transaction presenter contract that adds swapping an origin and destination airport.
 */
package app.transfer3

import app.presenter.base.TransactionPresenter
import flight.booking.Airport

interface Presenter<V> : TransactionPresenter<V> {

    fun swapPair(origin: Airport, destination: Airport)

}
