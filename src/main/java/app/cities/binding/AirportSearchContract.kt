/*
 * Presenter contract for airport search; it adds nothing to TransactionPresenter and only ties the
 * view type to AirportSearchView.
 */
package app.cities.binding

import app.presenter.base.TransactionPresenter

interface AirportSearchContract<V : AirportSearchView> : TransactionPresenter<V> {

}
