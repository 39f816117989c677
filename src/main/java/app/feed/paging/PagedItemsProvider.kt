package app.feed.paging

import androidx.paging.PagingData
import channel.ChannelBaseView
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import learn.IncomeLearnResponse
import mvi.MainIntent

interface PagedItemsProvider : ChannelBaseView {
    /**
     * Emits learn components as paging data; the stream is collected through this view's channel
     * contract.
     */
    fun getPagedItems(): Flow<PagingData<IncomeLearnResponse.LearnComponent>>

    /** The learn page asks for its cards here ([MainIntent.GetLearnComponents]). */
    val intentChannel: Channel<MainIntent>
}
