/*
 * Defines the surface that every channel view extends. It exposes screen state as Kotlin flows and
 * events through a coroutine Channel, plus start and progress callbacks.
 */
package channel

import app.action.Action2
import app.invite.UserProfile
import app.markup.MarkupResponse
import api.shop.response.ShopType
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

interface ChannelBaseView {
    fun onStart()
    val stateFlow: StateFlow<ShopType?>
    val errorFlow: StateFlow<UserProfile?>
    fun showProgress(progress: Int)
    /**
     * Held in a Channel rather than a flow, so each sent Action2 is received by only one
     * collector.
     */
    val eventFlow: Channel<Action2>
    val pairsFlow: SharedFlow<Pair<String, ArrayList<MarkupResponse.MarkupItem>>>
}
