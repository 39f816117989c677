/*
 * Pages channel messages for Paging, keyed by Long time cursors. Each load derives a start time
 * and a reverse flag from state kept across calls, so the order of loads shapes each request.
 * Channels with an identifier use the service-channel call and the cursors it returns. Without an
 * identifier, the user's messages are converted to Message objects and returned as one page with
 * no neighbours. Any result other than success becomes a LoadResult.Error.
 */
package app.inject.channel

import androidx.paging.PagingSource
import androidx.paging.PagingSource.LoadParams
import androidx.paging.PagingSource.LoadResult
import androidx.paging.PagingState
import app.api.ApiCall
import app.api.Result2
import app.data.UserSession
import app.inject.base.PaymentView
import app.util.Logger
import channel.model.Channel
import channel.model.ChannelMessagesResponse
import channel.model.Message

class ChannelMessagesPagingSource(
    private val dataManager: UserSession,
    private val view: PaymentView,
    private val channel: Channel,
) : PagingSource<Long, Message>() {

    /**
     * Counts load calls on this instance. The value 1 marks the first request, which is the only
     * one to send considerFromTime and the only one that uses the unread count to pick the
     * direction.
     */
    private var requestCount = 0

    /**
     * Start time of the previous load, compared with the next start time to set reverse.
     */
    private var preFromTime: Long? = null

    override fun getRefreshKey(state: PagingState<Long, Message>): Long? {
        return state.anchorPosition?.let { anchorPosition ->
            val closestPageToPosition = state.closestPageToPosition(anchorPosition)
            // Refreshes from the page after the anchor page's previous key, e.g. prevKey 10 gives
            // 11. When there is no previous key it falls back to nextKey minus 1.
            closestPageToPosition?.prevKey?.plus(1)
                ?: state.closestPageToPosition(anchorPosition)?.nextKey?.minus(1)
        }
    }

    override suspend fun load(params: LoadParams<Long>): LoadResult<Long, Message> {
        requestCount++
        val identifier = channel.identifier ?: ""
        // Without a key, as on the initial load, the start time is the channel's last read time.
        val fromTime = params.key ?: channel.lastReadTime
        val reverse = when (requestCount) {
            // On the first request, reverse is true only when the unread count is exactly 0; a
            // null count gives false. Later, reverse is true when the new start time is not after
            // the previous one, e.g. previous 500 and current 300 gives true.
            1 -> channel.unread?.number == 0
            else -> preFromTime?.let { it >= fromTime } ?: false
        }

        Logger.logDebug("requestCount: $requestCount -> preFromTime: $preFromTime")
        Logger.logDebug("requestCount: $requestCount -> fromTime: $fromTime")
        Logger.logDebug("requestCount: $requestCount -> reverse: $reverse")
        Logger.logDebug("requestCount: $requestCount -> unreadNumber: ${channel.unread?.number}")

        // Saved before the network call, so the next load compares against this start time even if
        // this one fails.
        preFromTime = fromTime

        return when (val result = ApiCall.execute(view = view) {
            if (channel.identifier != null) {
                dataManager.getServiceChannels(
                    identifier = identifier,
                    fromTime = fromTime,
                    considerFromTime = requestCount == 1,
                    count = 5,
                    reverse = reverse
                )
            } else {
                dataManager.getUserMessages().run {
                    val success = isSuccess
                    val messages = data?.messages?.map {
                        Message(
                            title = it.title,
                            body = it.body,
                            time = it.time,
                            attachment = Message.Attachment(
                                link = it.attachment?.url,
                                size = it.attachment?.size?.toInt(),
                                type = it.attachment?.type,
                            ),
                            info = Message.Info(
                                type = it.info?.type,
                                value = it.info?.value,
                                placeholder = it.info?.placeholder,
                                operator = it.info?.operator,
                            )
                        )
                    }?.toMutableList().orEmpty()
                    ChannelMessagesResponse(
                        data = ChannelMessagesResponse.Data(messages),
                        success = success,
                    )
                }
            }
        }) {
            is Result2.Success -> {
                val channelMessages = result.value?.data?.channelMessages.orEmpty()
                val preKey = result.value?.data?.helperData?.upCursor
                    .let { if (it == -1L) null else it }

                // On the first request with zero unread, the cursor is forced to the -1 sentinel,
                // so no following page is requested. Otherwise the server's downCursor is used,
                // and a -1 from the server also maps to null.
                val nextKey = result.value?.data?.helperData?.downCursor
                    .let {
                        if (requestCount == 1 && channel.unread?.number == 0) {
                            -1L
                        } else {
                            it
                        }
                    }.let { if (it == -1L) null else it }

                Logger.logDebug("requestCount: $requestCount -> helper: ${result.value?.data?.helperData}")
                Logger.logDebug("requestCount: $requestCount -> preKey: $preKey")
                Logger.logDebug("requestCount: $requestCount -> nextKey: $nextKey")
                Logger.logDebug("requestCount: $requestCount -> reverse: $reverse")

                LoadResult.Page(
                    prevKey = preKey.let { if (channel.identifier == null) null else it },
                    nextKey = nextKey.let { if (channel.identifier == null) null else it },
                    data = channelMessages
                )
            }
            else -> LoadResult.Error(Throwable("error"))
        }
    }
}
