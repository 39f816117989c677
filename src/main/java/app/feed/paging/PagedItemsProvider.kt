package app.feed.paging

import androidx.paging.PagingData
import channel.ChannelBaseView
import kotlinx.coroutines.flow.Flow
import learn.IncomeLearnResponse

interface PagedItemsProvider : ChannelBaseView {
    /**
     * Emits learn components as paging data; the stream is collected through this view's channel
     * contract.
     */
    fun getPagedItems(): Flow<PagingData<IncomeLearnResponse.LearnComponent>>
}
