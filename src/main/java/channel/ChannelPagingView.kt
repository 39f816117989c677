/*
 * Extends the base channel view with a state flow that holds the paging-data flow of channels,
 * which may be null.
 */
package channel

import androidx.paging.PagingData
import channel.model.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

interface ChannelPagingView : ChannelBaseView {
    val pagingData: StateFlow<Flow<PagingData<Channel>>?>
}
