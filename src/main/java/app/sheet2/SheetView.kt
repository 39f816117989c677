package app.sheet2

import app.presenter.base.TransactionPresenter
import ui.contract.ViewContract

/**
 * SheetView is a subinterface of [TransactionPresenter] for presenters that
 * interact with sheet.
 *
 */
interface SheetView<V : ViewContract> : TransactionPresenter<V> {

    /**
     * Set sheet is visible or not
     *
     * @param isShow indicates whether the sheet is visible or not
     */
    fun setSheetVisible(isShow: Boolean)

}
