package app.ui.prices

import app.inject.base.BaseViewCallbacks
import app.invite.IbanAccount
import app.markup.MarkupResponse

/**
 * View contract; the list methods take ArrayList, like ItemListAdapter.setItems.
 */
interface TermsView : BaseViewCallbacks {
    fun showCurrentToman(currentToman: Int)
    fun showItems(ibanAccountList: ArrayList<IbanAccount>)
    fun showMarkups3(markupResponseItemList: ArrayList<MarkupResponse.MarkupItem>)

}
