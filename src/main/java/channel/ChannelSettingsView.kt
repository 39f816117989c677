package channel

import app.invite.ReferIdResponse
import db.ContentResponse
import kotlinx.coroutines.flow.StateFlow

/**
 * Settings screen state, with selection checked and cleared by id.
 */
interface ChannelSettingsView : ChannelBaseView {
        val channelsFlow: StateFlow<ReferIdResponse>
    val channelCategoryFlow: StateFlow<ContentResponse.ContentItem>
    val countFlow2: StateFlow<Int>
    fun isChannelSelected(id: String): Boolean
    fun clearSelection()

}
