/*
 * Builds a paged stream of channel messages and keeps one copy of it cached in the view model's
 * scope, so later collectors share it instead of reloading. setView must be called before the
 * pager creates its first paging source, because the source factory reads the lateinit view at
 * that moment and would throw if it was never set. getCachedPagingFlow builds the flow on its
 * first call and returns that same flow on every later call.
 */
package ir.mimelin.android.ui.messaging.channel.self

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import app.inject.base.PaymentView
import kotlinx.coroutines.flow.Flow
import channel.model.Channel
import channel.model.Message
import app.inject.channel.ChannelMessagesPagingSource
import app.data.UserSession

class ChannelViewModel(private val dataManager: UserSession) : ViewModel() {
    private lateinit var mView: PaymentView

    // Paging flow shared between calls, created on the first request
    private var cachedPagingFlow: Flow<PagingData<Message>>? = null

    fun createPagingFlow(channel: Channel): Flow<PagingData<Message>> {
        // A channel with no identifier asks for 10000 messages in its first load; any other
        // channel asks for 5, the same as the page size.
        val initialLoadSize = if (channel.identifier == null) 10000 else 5
        val pagingConfig = PagingConfig(
            pageSize = 5,
            enablePlaceholders = false,
            initialLoadSize = initialLoadSize
        )

        // The factory lambda runs for each new paging source, such as after a refresh, and reads
        // mView at that time rather than when the pager is built.
        return Pager(
            config = pagingConfig,
            pagingSourceFactory = {
                ChannelMessagesPagingSource(
                    dataManager = dataManager,
                    view = mView,
                    channel = channel,
                )
            },
            initialKey = null,
        ).flow
    }

    // Returns the cached flow; the channel is only used when the flow is first created
    fun getCachedPagingFlow(channel: Channel): Flow<PagingData<Message>> {
        if (cachedPagingFlow == null) {
            cachedPagingFlow = createPagingFlow(channel).cachedIn(viewModelScope)
        }
        return cachedPagingFlow!!
    }

    fun setView(view: PaymentView) {
        mView = view
    }
}
