/*
 * Extends the base channel view with nullable state flows for a slider banner and a sort carousel
 * item.
 */
package channel

import app.feed.holders.SectionItem
import app.content.ContentResponse
import kotlinx.coroutines.flow.StateFlow

interface ChannelSortView : ChannelBaseView {
    val sliderBannerFlow: StateFlow<ContentResponse.Data?>
    val sortFlow: StateFlow<SectionItem.CarouselItem?>
}
