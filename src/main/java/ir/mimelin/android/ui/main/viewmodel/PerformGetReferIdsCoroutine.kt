/*
 * Returns the detailed refer ids from dataManager unchanged, passing no arguments.
 */
package ir.mimelin.android.ui.main.viewmodel

import app.invite.ReferIdResponse

suspend fun MainViewModel.performGetReferIdsCoroutine(): ReferIdResponse
{
    return dataManager.getDetailedReferIds()
}
