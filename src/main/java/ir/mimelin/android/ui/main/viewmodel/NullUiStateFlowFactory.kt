/*
 * Creates state flows for in-app messaging data, starting at null until a message is set.
 */
package ir.mimelin.android.ui.main.viewmodel

import inapp.messaging.InAppMessagingResponse
import kotlinx.coroutines.flow.MutableStateFlow

class NullUiStateFlowFactory : Function0<MutableStateFlow<InAppMessagingResponse.Data?>> {
    companion object {
        /**
         * Shared factory; each invoke builds a new, separate flow.
         */
        val instance = NullUiStateFlowFactory()
    }

    override fun invoke(): MutableStateFlow<InAppMessagingResponse.Data?> {
        return MutableStateFlow<InAppMessagingResponse.Data?>(null)
    }
}
