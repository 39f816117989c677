package ir.mimelin.android.ui.base.view

import em.l0_2
import em.v_2
import inapp.messaging.InAppMessagingResponse

object MessageStateFlowFactory : Function0<v_2<InAppMessagingResponse.InAppMessagesData?>> {
    override fun invoke(): v_2<InAppMessagingResponse.InAppMessagesData?> {
        // Starts with no message data, so collectors see null until a response is stored.
        return l0_2.a(null)
    }
}
