/*
 * Returns the invitee list that dataManager.getInvitees produces, with no filtering here.
 */
package ir.mimelin.android.ui.main.viewmodel

import app.invite.InviteListResponse

suspend fun MainViewModel.getDeletedReferIdInviteesCoroutine(): InviteListResponse{
    return dataManager.getInvitees()
}
