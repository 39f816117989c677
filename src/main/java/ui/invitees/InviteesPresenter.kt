package ui.invitees

import app.invite.PreregisterRequest
import app.presenter.base.TransactionPresenter
import ir.mimelin.android.ui.income.tabs.invitees.view.InviteesListView

/**
 * Presenter for the invitees screen: submitting preregistrations and loading their summary.
 */
interface InviteesPresenter<V : InviteesListView> : TransactionPresenter<V> {
    fun loadInvitees(request: PreregisterRequest)
    fun loadSummary()
}
