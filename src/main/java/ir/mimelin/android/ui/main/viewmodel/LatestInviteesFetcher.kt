/*
 * Returns the data manager's latest referred persons, sending no caller-supplied query arguments.
 */
package ir.mimelin.android.ui.main.viewmodel

import app.invite.ReferredPersonsResponse

suspend fun MainViewModel.LatestInviteesFetcher(): ReferredPersonsResponse {
    return dataManager.getLatestInviteesByQuery()
}
