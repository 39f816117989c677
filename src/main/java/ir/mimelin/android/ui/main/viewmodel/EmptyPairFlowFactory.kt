/*
 * Creates shared flows that carry a name paired with a list of markup items.
 */
package ir.mimelin.android.ui.main.viewmodel

import kotlinx.coroutines.flow.MutableSharedFlow
import java.util.ArrayList

class EmptyPairFlowFactory:Function0<MutableSharedFlow<Pair<String,ArrayList<app.markup.MarkupResponse.MarkupItem>>>> {
    companion object {
        val instance = EmptyPairFlowFactory()
    }
    override fun invoke(): MutableSharedFlow<Pair<String, ArrayList<app.markup.MarkupResponse.MarkupItem>>> {
        // With default settings there is no replay and no buffer, so emit waits for active
        // collectors, and a value emitted while none collect is lost.
        return MutableSharedFlow<Pair<String, ArrayList<app.markup.MarkupResponse.MarkupItem>>>()
    }
}
