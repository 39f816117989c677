/*
 * Extends BaseViewCallbacks with callbacks for the current toman amount, IBAN accounts, withdrawal
 * markups and possibly null user info.
 */
package app.ui.prices

import app.inject.base.BaseViewCallbacks
import app.invite.IbanAccount
import app.markup.MarkupResponse
import app.model.base.UserInfoResponse

interface TermsView : BaseViewCallbacks {
    fun showCurrentToman(currentToman: Int)
    fun showItems(ibanAccountList: ArrayList<IbanAccount>)
    fun onWithdrawalMarkupsLoaded(markupResponseItemList: ArrayList<MarkupResponse.MarkupItem>)
    fun onIbanLoaded(result: UserInfoResponse?)

}
