/*
 * Declares the one extra presenter action that requests the invitee list.
 */
package ui.invitees

import app.presenter.base.TransactionPresenter
import ir.mimelin.android.ui.income.tabs.invitees.view.SendInvitationView

interface InviteeListPresenter<V : SendInvitationView> : TransactionPresenter<V> {
    fun loadInviteeList()
}
