package app.injection.splash

import app.inject.base.PaymentView

/**
 * MVP view of the splash screen: the startup presenter picks one of these three routes.
 */
interface ScreenView : PaymentView {
    fun openMainScreen()
    fun showEmpty()
    fun showError()
}
