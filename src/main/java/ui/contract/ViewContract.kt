package ui.contract

import app.inject.base.PaymentView

interface ViewContract : PaymentView {

    /**
     * Called once the user is signed in, to go on to the main screen.
     */
    fun openMainScreen()

}
