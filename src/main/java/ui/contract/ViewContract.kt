package ui.contract

import app.inject.base.PaymentView

interface ViewContract : PaymentView {

    /**
     * A second progress-hiding hook beside the one PaymentView supplies.
     */
    fun hideProgress2()

}
