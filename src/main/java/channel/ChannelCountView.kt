package channel

import kotlinx.coroutines.flow.SharedFlow
import shop.showcase.ShowcaseResponse

/**
 * Count screen state; count is mutable from outside.
 */
interface ChannelCountView : ChannelBaseView {
    val itemsFlow2: SharedFlow<List<ShowcaseResponse.ShowcaseData.ShowcaseItem>>
    var count: Int
}
