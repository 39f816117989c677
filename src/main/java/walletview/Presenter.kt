/*
 * Callbacks the wallet presenter drives: page 0 goes to showTransactions, later pages to
 * showTransactionHistory, and the profile to showUserInfo.
 */
package walletview

import app.inject.base.BaseViewCallbacks
import app.invite.UserProfile
import app.invite.WalletItem

/** The wallet screen: the user's card and the pages of wallet history. */
interface Presenter : BaseViewCallbacks {
    /** The first page of history, replacing what is shown. */
    fun showTransactions(data: ArrayList<WalletItem>)

    fun showUserInfo(user: UserProfile)

    /** A later page of history, appended to what is shown. */
    fun showTransactionHistory(response: ArrayList<WalletItem>)
}
