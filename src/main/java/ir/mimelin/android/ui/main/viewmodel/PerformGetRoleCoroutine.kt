/*
 * Returns the role response from dataManager.getMyRoles as is, with no arguments.
 */
package ir.mimelin.android.ui.main.viewmodel

import app.invite.MyRoleResponse

suspend fun MainViewModel.performGetRoleCoroutine(): MyRoleResponse {
    return dataManager.getMyRoles()
}
