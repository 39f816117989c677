/*
 * Each call returns a new MutableStateFlow of message data that starts at null, not a shared
 * instance.
 */
package ir.mimelin.android.ui.base.view

import inapp.messaging.InAppMessagingResponse
import kotlinx.coroutines.flow.MutableStateFlow

object MessageStateFlowFactory : Function0<MutableStateFlow<InAppMessagingResponse.Data?>> {
    override fun invoke(): MutableStateFlow<InAppMessagingResponse.Data?> {
        return MutableStateFlow(null)
    }
}
