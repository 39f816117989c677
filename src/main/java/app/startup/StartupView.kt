/*
 * Presenter contract for the startup screen; it adds navigateNext, which picks the screen that
 * follows.
 */
package app.startup

import app.injection.splash.ScreenView
import app.presenter.base.TransactionPresenter

interface StartupView<V : ScreenView> : TransactionPresenter<V> {
    fun navigateNext()
}
