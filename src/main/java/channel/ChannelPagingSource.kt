/*
 * Pages the channel list for Paging 3 and puts a built-in first page in front of it. Key -1, used
 * on the initial load, fetches user info, saves the user and returns one announcements entry
 * carrying the unread count, with nextKey 0. Any other key fetches channels through a single
 * reused PageRequest, which is updated with that key and the load size. A failed channel call
 * gives LoadResult.Error, while a failed user-info call falls through to an empty page.
 */
package channel

import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.api.ApiCall
import app.api.Result2
import app.data.UserSession
import app.model.base.UserInfoResponse
import channel.model.Channel
import channel.model.ChannelListResponse
import ir.mimelin.android.R
import channel.model.PageRequest
import ui.main.MainView

class ChannelPagingSource(private val dataManager: UserSession, val view: MainView?) : PagingSource<Int, Channel>() {

    /**
     * Shared by every load, with page and numberInPage overwritten before each channel request, so
     * these initial values are never sent.
     */
    private val window = PageRequest(page = -1, numberInPage = 5)

    /**
     * Takes the page nearest the anchor and uses its prevKey plus one, or else its nextKey minus
     * one. For example, prevKey 2 gives 3, and the announcements page (prevKey null, nextKey 0)
     * gives -1.
     */
    override fun getRefreshKey(state: PagingState<Int, Channel>): Int? {
        return state.anchorPosition?.let { anchorPosition ->
            val any = state.closestPageToPosition(anchorPosition)
            any?.prevKey?.plus(1) ?: state.closestPageToPosition(anchorPosition)?.nextKey?.minus(1)
        }
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Channel> {
        // Key -1 is the first page: a single announcements entry built from the user info
        val nextPage = params.key ?: -1
        val pageSize = params.loadSize
        if (nextPage != -1) {
            window.apply {
                page = nextPage
                numberInPage = pageSize
            }
            val result = ApiCall.execute<ChannelListResponse>(view = view) {
                dataManager.getChannels(window)
            }
            if (result is Result2.Success) {
                val response = if (result.value == null) emptyList<Channel>()
                else result.value!!.data?.channels ?: emptyList()
                val nextKey = if (response.isEmpty()) {
                    null
                } else {
                    // An empty list ends paging. Otherwise the key advances by loadSize / 5: with
                    // loadSize 5, key 0 is followed by 1, and with loadSize 15, key 0 is followed
                    // by 3.
                    nextPage + pageSize / 5
                }
                return LoadResult.Page(
                    data = response,
                    prevKey = if (nextPage == -1) null else nextPage - 1,
                    nextKey = nextKey,
                )
            }
            // Reached whenever ApiCall.execute returns anything other than Result2.Success for the
            // channel request.
            return LoadResult.Error(Throwable("error"))
        } else {
            val result = ApiCall.execute<UserInfoResponse>(view = view) {
                dataManager.getUserInfoAsync()
            }
            if (result is Result2.Success) {
                val user = result.value?.user
                dataManager.saveUser(user)
                val unread = user?.messagesCount?.unread
                return LoadResult.Page(
                    data = listOf(
                        Channel(
                            null,
                            unread = Channel.Unread(number = unread),
                            description = "پیام‌های عمومی نمونه",
                            title = "اعلانات",
                            drawableAvatar = R.drawable.ic_logo_circle
                        )
                    ),
                    prevKey = null,
                    nextKey = 0
                )
            }
        }
        // Reached only when the user-info call fails; nextKey 0 lets loading go on to the channel
        // list.
        return LoadResult.Page(emptyList(), prevKey = null, nextKey = 0)
    }


}
