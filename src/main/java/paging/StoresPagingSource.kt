/*
 * Paging calls load with a null key first and then with the keys each page returned. The page
 * number and load size go to UserSession.getShopStores inside safeApiCall with the optional view.
 */
package paging

import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.api.Result2
import app.api.safeApiCall
import app.data.UserSession
import app.inject.base.PaymentView
import ir.mimelin.android.data.model.api.shop.Store
import shop.showcase.adapter.ProductDetails

/**
 * The shop's stores, page by page (shop/stores, from page 0). A page shorter than asked for is
 * the last one; a failed request ends the list with an error that the adapter can retry.
 */
class StoresPagingSource(
    private val dataManager: UserSession,
    private val view: PaymentView?,
    private val adapter: ProductDetails
) : PagingSource<Int, Store>() {

    /**
     * Picks the page to reload around the anchor: the closest page's prevKey plus one, or else its
     * nextKey minus one. For an anchor in page 3, prevKey 2 gives 3. For an anchor in page 0,
     * prevKey is null and nextKey 1 gives 0.
     */
    override fun getRefreshKey(state: PagingState<Int, Store>): Int? {
        return state.anchorPosition?.let { anchorPosition ->
            state.closestPageToPosition(anchorPosition)?.prevKey?.plus(1)
                ?: state.closestPageToPosition(anchorPosition)?.nextKey?.minus(1)
        }
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Store> {
        val page = params.key ?: 0
        val result = safeApiCall(view = view) {
            dataManager.getShopStores(page, params.loadSize)
        }
        // Every non-success result becomes the same error, whatever the cause.
        if (result !is Result2.Success) return LoadResult.Error(Throwable("stores"))
        val stores = result.value.data
        // With loadSize 20, page 2 returning 20 stores gives prevKey 1 and nextKey 3. Returning 7
        // stores gives a null nextKey, which ends the list, and an empty page ends it as well.
        return LoadResult.Page(
            data = stores,
            prevKey = if (page == 0) null else page - 1,
            nextKey = if (stores.size < params.loadSize) null else page + 1
        )
    }
}
