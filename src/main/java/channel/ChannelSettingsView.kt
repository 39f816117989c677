/*
 * Extends the base channel view with ReferIdResponse and category state, a deleted-invitees count,
 * and calls to check a channel's selection or clear it.
 */
package channel

import app.invite.ReferIdResponse
import app.content.ContentResponse
import kotlinx.coroutines.flow.StateFlow

interface ChannelSettingsView : ChannelBaseView {
        val channelsFlow: StateFlow<ReferIdResponse?>
    val channelCategoryFlow: StateFlow<ContentResponse.Data?>
    val deletedReferIdInviteesFlow: StateFlow<Int?>
    suspend fun isChannelSelected(id: String): Boolean
    fun clearSelection()

}
