/*
 * Requests the latest invitees count from the data manager for a weekly period with the ACCOUNT id
 * type, converting the request object into a query map first.
 */
package ir.mimelin.android.ui.main.viewmodel

import app.invite.LatestInviteesCountRequest
import app.invite.LatestInviteesCountResponse
import app.util.AccountState
import app.util.PeriodType

suspend fun MainViewModel.LastWeekInviteesFetcher(): LatestInviteesCountResponse {
    // The period type and id type are fixed here, so callers cannot pick another range.
    val requestData = LatestInviteesCountRequest(
        0,
        type = PeriodType.WEEKLY,
        idType = AccountState.ACCOUNT
    )
    return dataManager.getLatestInviteesCount(requestData.toMap())
}
