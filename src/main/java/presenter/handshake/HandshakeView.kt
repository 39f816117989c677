/*
 * Presenter contract for the main view, adding the handshake config callback.
 */
package presenter.handshake

import app.presenter.base.MvpPresenter
import inapp.messaging.ConfigResponse
import ui.main.MainView

interface HandshakeView<V : MainView> : MvpPresenter<V> {

    fun onHandshakeResult(handshakeResponse: ConfigResponse?)
}
