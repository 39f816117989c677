/*
 * Contract for debit card screens: it exposes a channel of requests to consume and a flow of
 * nullable busy flags.
 */
package app.debitcard

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import ui.base.viewmodel.BaseContract
import ui.base.viewmodel.BaseNavigator

interface DebitCardBaseView : BaseContract<BaseNavigator> {

    fun observeRequests(): Channel<DebitCardRequest>

    fun observeBusy(): Flow<Boolean?>
}
