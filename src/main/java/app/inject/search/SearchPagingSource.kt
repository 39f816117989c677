/*
 * Pages search results for a query into list rows. The first load has no key and fetches
 * autocomplete data, which it turns into history, store and category rows. Later keys, from 0
 * upward, fetch ten products per page and wrap each one in a ProductItem. Both calls go through
 * safeApiCall with the optional view, and a success result is cast to the expected response type.
 */
package app.inject.search

import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.api.Result2
import app.api.safeApiCall
import app.data.UserSession
import app.inject.base.PaymentView
import api.shop.response.ShopAutoCompleteResponse
import api.shop.response.ShopSearchRequest
import api.shop.response.ShopSearchResponse

class SearchPagingSource(
    private val dataManager: UserSession,
    private val view: PaymentView?,
    private val query: String,
    private val productType: String?,
) : PagingSource<Int, ListItem>() {

    /**
     * Keys are consecutive integers, so the page near the anchor is its prevKey plus one or its
     * nextKey minus one. For example, page 0 has prevKey -1, which gives 0, and the autocomplete
     * page has only nextKey 0, which gives -1.
     */
    override fun getRefreshKey(state: PagingState<Int, ListItem>): Int? {
        return state.anchorPosition?.let { anchorPosition ->
            state.closestPageToPosition(anchorPosition)?.prevKey?.plus(1)
                ?: state.closestPageToPosition(anchorPosition)?.nextKey?.minus(1)
        }
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, ListItem> {
        // Key -1 loads the autocomplete page, any other key a page of search results
        val position = params.key ?: -1
        return if (position != -1) {
            val request = ShopSearchRequest(
                query = query,
                page = position,
                numberInPage = 10,
                productType = productType
            )
            val response = safeApiCall(
                call = { dataManager.searchShop(request.toMap()) },
                view = view
            )
            if (response is Result2.Success) {
                val data = response.value as? ShopSearchResponse
                val products = data?.data

                // A page shorter than ten, such as 7 products on page 2, ends paging with a null
                // next key.
                val isFullPage = products != null && products.size == 10
                val nextKey = if (isFullPage) {
                    position + 1
                } else null
                // For page 0 this is -1, the autocomplete key.
                val prevKey = position - 1
                val list =  products?.map { ProductItem(it) } ?: emptyList()
                LoadResult.Page(
                    data = list,
                    prevKey = prevKey,
                    nextKey = nextKey
                )
            } else {
                LoadResult.Error(Throwable("error"))
            }
        } else {
            val map = mutableMapOf<String, String>()
            productType?.let { productType ->
                val pType = if(productType == "shop") null else productType
                pType?.let {map["productType"] = it }
            }
            map["q"] = query.ifEmpty { " " }
            val response = safeApiCall(
                call = { dataManager.searchShopAutoComplete(map) },
                view = view
            )
            // With an empty query, no product pages follow the autocomplete page.
            val nextKey = if (query.isEmpty())
                null
            else
                0
            if (response is Result2.Success) {
                val list = mutableListOf<ListItem>()
                val data = response.value as? ShopAutoCompleteResponse
                val autoComplete = data?.data
                // Previous searches that contain the query but differ from it become one history
                // row.
                autoComplete?.userLatestSearches
                    ?.asSequence()
                    ?.filter { it.contains(query) }?.filter { it != query }
                    ?.toList()
                    ?.let { if (it.isNotEmpty()) list.add(HistoryItem(it)) }

                val shops = autoComplete?.shops
                if (!shops.isNullOrEmpty())
                    list.add(StoreListItem(shops))

                val categories = autoComplete?.categories
                if (!categories.isNullOrEmpty())
                    list.add(CategoriesItem(categories))

                LoadResult.Page(
                    data = list,
                    prevKey = null,
                    nextKey = nextKey
                )
            } else {
                // A failed autocomplete call still yields an empty page with the same next key, so
                // product pages keep loading.
                LoadResult.Page(
                    data = emptyList(),
                    prevKey = null,
                    nextKey = nextKey
                )
            }
        }
    }
}
