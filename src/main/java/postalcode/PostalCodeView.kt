/*
 * Declares the presenter contract this package implements, adding code lookup, current-address
 * loading and start to TransactionPresenter.
 */
package postalcode

import app.info.InfoView
import app.presenter.base.TransactionPresenter

interface PostalCodeView<V : InfoView> : TransactionPresenter<V> {

    fun loadByPostalCode(code: String)

    fun loadCurrentAddress()

    fun start()
}
