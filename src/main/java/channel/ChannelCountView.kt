/*
 * Extends the base channel view with showcase items as a shared flow and a readable, writable
 * count.
 */
package channel

import kotlinx.coroutines.flow.SharedFlow
import shop.showcase.ShopShowCaseResponse

interface ChannelCountView : ChannelBaseView {
    val shopItemsFlow: SharedFlow<List<ShopShowCaseResponse.Data.ShowcaseItem>>
    fun getCount(): Int
    fun setCount(value: Int)
}
