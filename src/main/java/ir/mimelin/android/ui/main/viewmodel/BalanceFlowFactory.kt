/*
 * Builds a boolean state flow seeded from the session's learnIncomeSeen value.
 */
package ir.mimelin.android.ui.main.viewmodel

import app.data.UserSession
import kotlinx.coroutines.flow.MutableStateFlow

class BalanceFlowFactory(private val userSession: UserSession) : Function0<MutableStateFlow<Boolean>> {

    override fun invoke(): MutableStateFlow<Boolean> {
        // The value is read once, here, so later session changes do not reach this flow.
        return MutableStateFlow(userSession.learnIncomeSeen)
    }
}
