/*
 * Presenter callback that delivers the user's referral id entries to the send-invitation screen.
 */
package ir.mimelin.android.ui.income.tabs.invitees.view

import app.inject.base.BaseViewCallbacks
import app.invite.MyReferIdsResponse

interface SendInvitationView: BaseViewCallbacks {
    fun showInvitees(ids: ArrayList<MyReferIdsResponse.DataItem>)
}
