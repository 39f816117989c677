package ir.mimelin.android.ui.main.viewmodel

import app.model.base.UserInfoResponse

/**
 * Fetches user info from the API; errors propagate to the caller.
 */
suspend fun MainViewModel.refreshUserInfoCoroutine(): UserInfoResponse {
    return dataManager.getUserInfoAsync()
}
