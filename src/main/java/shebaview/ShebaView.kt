package shebaview

import app.inject.base.PaymentView
import app.invite.IbanAccount
import app.invite.Sheba

/** View of the add/edit sheba form (ShebaPresenter). */
interface ShebaView : PaymentView {

    /** Hands the saved account back to the screen that opened the form, and closes it. */
    fun finishWithResult(userIban: Sheba)

    /**
     * The presenter's report that the account was saved on the server; the account is the [Sheba]
     * the form sent to saveSheba.
     */
    fun onShebaSaved(userIban: IbanAccount) = finishWithResult(userIban as Sheba)
}
