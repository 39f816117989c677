/*
 * Creates state flows for the user's role, starting at null before any role is set.
 */
package ir.mimelin.android.ui.main.viewmodel

import app.invite.MyRoleResponse
import kotlinx.coroutines.flow.MutableStateFlow

class NullInviteeStateFlowFactory : Function0<MutableStateFlow<MyRoleResponse.Data.Role?>> {
    companion object {
        /**
         * Shared factory; each invoke returns its own flow.
         */
        val instance = NullInviteeStateFlowFactory()
    }

    override fun invoke(): MutableStateFlow<MyRoleResponse.Data.Role?> {
        return MutableStateFlow<MyRoleResponse.Data.Role?>(null)
    }
}
