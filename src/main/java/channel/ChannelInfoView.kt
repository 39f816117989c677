/*
 * Extends the base channel view with state flows for a name, a description and an invitees banner,
 * plus a details action.
 */
package channel

import app.content.ContentResponse
import kotlinx.coroutines.flow.StateFlow

interface ChannelInfoView : ChannelBaseView {
    val inviteesBannerFlow: StateFlow<ContentResponse.Data?>
    val nameFlow: StateFlow<String?>
    val descriptionFlow: StateFlow<String?>
    fun showDetails()
}
