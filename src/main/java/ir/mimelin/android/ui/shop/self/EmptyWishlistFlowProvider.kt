/*
 * Returns a new state flow holding empty search-item paging data. Each call makes a separate flow,
 * so callers share no state.
 */
package ir.mimelin.android.ui.shop.self

import androidx.paging.PagingData
import kotlinx.coroutines.flow.MutableStateFlow
import app.inject.search.SearchItem

object EmptyWishlistFlowProvider : () -> MutableStateFlow<PagingData<SearchItem>> {
    override fun invoke(): MutableStateFlow<PagingData<SearchItem>> = MutableStateFlow(PagingData.empty())
}
