/*
 * Presenter contract for identifier-code views that adds redeeming a referral body.
 */
package invite

import app.model.base.RefererBody
import app.presenter.base.TransactionPresenter
import identifiercode.IdentifierCodeView

interface InvitePresenter<V : IdentifierCodeView> : TransactionPresenter<V> {

    fun redeemReferral(refer: RefererBody)
}
