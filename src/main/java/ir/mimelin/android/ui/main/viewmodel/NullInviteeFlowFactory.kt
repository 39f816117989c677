/*
 * Creates state flows for a refer-id response, starting at null before any value is set.
 */
package ir.mimelin.android.ui.main.viewmodel

import app.invite.ReferIdResponse
import kotlinx.coroutines.flow.MutableStateFlow

class NullInviteeFlowFactory : Function0<MutableStateFlow<ReferIdResponse?>> {
    companion object {
        /**
         * Shared factory; flows it returns are separate.
         */
        val instance = NullInviteeFlowFactory()
    }

    override fun invoke(): MutableStateFlow<ReferIdResponse?> {
        return MutableStateFlow<ReferIdResponse?>(null)
    }
}
