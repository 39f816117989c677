/*
 * Callbacks a presenter uses to push invite results to the invitees list screen: a count, an error
 * payload, and the successful and unsuccessful preregistration lists.
 */
package ir.mimelin.android.ui.income.tabs.invitees.view

import app.inject.base.BaseViewCallbacks
import app.invite.UserPreregisterFriends
import app.invite.UserPreregisterResponse

interface InviteesListView: BaseViewCallbacks {
    fun showInviteCount(number: Int)
    fun showInviteError(response: UserPreregisterFriends.Data)
    fun showInviteResults(responseSuccessful: ArrayList<UserPreregisterResponse.SuccessfulItem>,
                          responseUnsuccessful:ArrayList<UserPreregisterResponse.UnSuccessfulItem>)

}
