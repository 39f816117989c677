/*
 * Declares two presenter actions: loadInvitees, which takes a UserPreregisterRequest, and
 * loadSummary, which takes nothing.
 */
package ui.invitees

import app.invite.UserPreregisterRequest
import app.presenter.base.TransactionPresenter
import ir.mimelin.android.ui.income.tabs.invitees.view.InviteesListView

interface InviteesPresenter<V : InviteesListView> : TransactionPresenter<V> {
    fun loadInvitees(request: UserPreregisterRequest)
    fun loadSummary()
}
