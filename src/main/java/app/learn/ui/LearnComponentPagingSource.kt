/*
 * Loads learn components of one section page by page for Paging. Each load waits briefly and then
 * calls the session's components request through ApiCall with the view. A successful reply becomes
 * a page with neighbouring integer keys, and any other outcome becomes a load error.
 */
package app.learn.ui

import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.api.ApiCall
import app.api.Result2
import app.data.UserSession
import kotlinx.coroutines.delay
import learn.IncomeLearnResponse
import ui.main.MainView

class LearnComponentPagingSource(
    private val dataManager: UserSession,
    private val view: MainView?,
    private val section: String,
) : PagingSource<Int, IncomeLearnResponse.LearnComponent>()
{
    override fun getRefreshKey(state: PagingState<Int, IncomeLearnResponse.LearnComponent>): Int?
    {
        return state.anchorPosition?.let { anchorPosition ->
            val anchorPage = state.closestPageToPosition(anchorPosition)
            // The refresh key is the page after the anchor page's prevKey, or the page before its
            // nextKey, so page 2 comes from prevKey 1 or from nextKey 3.
            anchorPage?.prevKey?.plus(1) ?: state.closestPageToPosition(anchorPosition)?.nextKey?.minus(1)
        }
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, IncomeLearnResponse.LearnComponent>
    {
        // Every load, including the first and each append, is delayed by 1.5 seconds before the
        // request starts.
        delay(1500L)

        // The first load has no key and starts at page 0. The requested loadSize is sent as the
        // page size.
        val page = params.key ?: 0
        val pageSize = params.loadSize

        return when (val result = ApiCall.execute(view) {
            dataManager.getComponentsSection(
                section = section,
                page = page,
                numberInPage = pageSize,
            )
        }) {
            is Result2.Success -> {
                val learn = result.value
                val items = learn?.data?.components
                // Page 0 has no previous key. Page 3 returning items gives prevKey 2 and nextKey
                // 4. An empty or missing list ends appending.
                LoadResult.Page(
                    data = items ?: emptyList(),
                    prevKey = if (page == 0) null else page - 1,
                    nextKey = if (items.isNullOrEmpty()) null else page + 1
                )
            }

            else -> {
                // Any result other than Success produces an error page with a fixed message, and
                // the underlying cause is not passed on.
                LoadResult.Error(Throwable("خطایی رخ داد"))
            }
        }
    }
}
