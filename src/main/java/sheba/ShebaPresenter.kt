/*
 * Presenter contract for IBAN account views: save as new or as an edit.
 */
package sheba

import app.invite.IbanAccount
import app.presenter.base.TransactionPresenter
import shebaview.ShebaView

interface ShebaPresenter<V : ShebaView> : TransactionPresenter<V> {

    fun saveSheba(sheba: IbanAccount, isEditMode: Boolean)
}
